package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Builds a new view whenever a command is selected.
 */
final class SelectionListener implements ChangeListener {
	private CommandPanel owner;

	SelectionListener(CommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void accept(ChangeEvent event) {
		Command selection = (Command) owner.selection.get();
		// When the selection is cleared, the current view is left as it was.
		if (selection != null) {
			owner.currentView = owner.createView(selection);
		}
	}
}

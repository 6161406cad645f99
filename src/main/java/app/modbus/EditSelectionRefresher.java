package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Shows the selected command in the execution context on any change event, whatever the event holds.
 */
final class EditSelectionRefresher implements ChangeListener {
	private EditCommandPanel owner;

	EditSelectionRefresher(EditCommandPanel owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		// Repeated events for the same selection do nothing, because refreshSelection checks
		// identity first.
		owner.refreshSelection();
	}
}

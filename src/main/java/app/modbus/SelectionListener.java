package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Remembers the position of the selected command, so the list can select near it again.
 */
final class SelectionListener implements ChangeListener {
	private CommandList owner;

	SelectionListener(CommandList owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		ModbusCommand selection = (ModbusCommand) owner.selection.getValue();
		// When the selection is cleared, the remembered position is left as it was.
		if (selection != null) {
			owner.selectedIndex = owner.indexOf(selection);
		}
	}
}

/*
 * Resizes the owner's register model to the count field's value only for events that are not
 * adjusting. Every event, adjusting or not, is forwarded to the panel's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class InputRegisterCountListener implements ChangeListener {
	private ReadInputRegistersPanel owner;

	InputRegisterCountListener(ReadInputRegistersPanel owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		if (!event.isAdjusting()) {
			owner.registerModel.resize(
				(Integer) owner.countField.getValue()
			);
		}
		owner.listeners.fire(event);
	}
}

/*
 * Keeps the value field typed like the type field. Once a change stops adjusting, it sets the
 * chosen ValueType on the value field and re-enables the panel; every event reaches the panel's
 * listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.EdtGuard;
import uk.co.norrotec.util.ValueType;

/**
 * Listener for the type field.
 */
final class RegisterTypeChangeHandler
	implements ChangeListener {

	private WriteSingleRegisterPanel owner;

	RegisterTypeChangeHandler(WriteSingleRegisterPanel owner) {

		this.owner = owner;
	}

	public void stateChanged(ChangeEvent event) {

		ValueType type;

		EdtGuard.check();
		if (! event.isAdjusting()) {
			type = (ValueType) owner.typeField.getValue();
			owner.valueField.setType(type);
			owner.setEnabled(true);
		}
		owner.listeners.fire(event);
	}
}

/*
 * Once the type choice stops adjusting, it applies the selected ValueType to both the read and
 * write request fields and re-enables the panel; every event is then passed on to the panel's
 * listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import uk.co.norrotec.util.ValueType;

final class ReadWriteTypeChangeHandler
	implements ChangeListener {

	private ReadWriteRegistersPanel owner;

	ReadWriteTypeChangeHandler(ReadWriteRegistersPanel owner) {

		this.owner = owner;
	}

	public void stateChanged(ChangeEvent event) {

		ValueType byteOrder;

		if (! event.isAdjusting()) {
			byteOrder = (ValueType) owner.byteOrder.getValue();
			owner.readRequest.setDataType(byteOrder);
			owner.writeRequest.setDataType(byteOrder);
			owner.setEnabled(true);
		}
		owner.listeners.fire(event);
	}
}

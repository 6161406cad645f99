/*
 * Receives a parsed value and stores it, as an Integer, in the slaveId field of the
 * WriteMultipleRegistersParser it was built with.
 */
package app.modbus;

import xml.ValueListener;

final class WriteMultipleRegistersSlaveIdSetter implements ValueListener {

	private WriteMultipleRegistersParser owner;
	WriteMultipleRegistersSlaveIdSetter(final WriteMultipleRegistersParser owner) {
		this.owner = owner;
	}

	@Override public void accept(final Object arg) {
		owner.slaveId = (Integer)arg;
	}
}

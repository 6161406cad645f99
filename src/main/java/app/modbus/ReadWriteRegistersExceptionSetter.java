/*
 * Stores the parsed Modbus exception as the error of the parser that owns this result node,
 * reached through the node's owner field.
 */
package app.modbus;

import modbus.ModbusException;
import xml.ValueListener;

final class ReadWriteRegistersExceptionSetter implements ValueListener {
	private ReadWriteRegistersResultNode owner;

	ReadWriteRegistersExceptionSetter(ReadWriteRegistersResultNode owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) {
		ModbusException x = (ModbusException) arg;
		owner.owner.error = x;
	}
}

/*
 * Stores the parsed Modbus exception as the exception of the parser that owns this result node,
 * reached through the node's owner field.
 */
package app.modbus;

import modbus.ModbusException;
import xml.ValueListener;

final class InputRegistersExceptionSetter implements ValueListener {
	private ReadInputRegistersResultNode owner;

	InputRegistersExceptionSetter(ReadInputRegistersResultNode owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) {
		ModbusException x = (ModbusException) arg;
		owner.owner.exception = x;
	}
}

package app.modbus;

import modbus.ModbusException;
import xml.ValueListener;

/**
 * Stores a parsed exception on the node's owner.
 */
final class HandlerBinding implements ValueListener {
	private ReadInputRegistersResultNode owner;

	HandlerBinding(ReadInputRegistersResultNode owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) {
		ModbusException x = (ModbusException) arg;
		owner.owner.exception = x;
	}
}

package app.modbus;

import modbus.ModbusException;
import xml.ValueListener;

/**
 * Stores the parsed exception on the result node's owner.
 */
final class ErrorBinding implements ValueListener {
	private ResultNode owner;

	ErrorBinding(ResultNode owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) {
		ModbusException x = (ModbusException) arg;
		owner.owner.exception = x;
	}
}

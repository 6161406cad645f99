package app.modbus;

import config.ValueListener;
import modbus.ModbusException;

/**
 * Stores the parsed exception as the owner's error.
 */
final class ErrorBinding implements ValueListener {
	private ExceptionNode2 node;

	ErrorBinding(ExceptionNode2 node) {
		this.node = node;
	}

	@Override
	public void setValue(Object value) {
		node.owner.error = (ModbusException) value;
	}
}

package app.modbus;

import modbus.ModbusException;
import xml.ValueListener;

/**
 * Stores the expected exception of a write-multiple-registers command.
 */
final class WriteMultipleRegistersExceptionSetter implements ValueListener {
	/**
	 * The result node whose owner parser receives the exception; the setter reaches the parser
	 * through it.
	 */
	private final WriteMultipleRegistersResultNode owner;

	WriteMultipleRegistersExceptionSetter(final WriteMultipleRegistersResultNode owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// Assumes the exception node delivers a ModbusException. Each call overwrites the parser's
		// result, so the last exception read wins.
		owner.owner.result = (ModbusException) value;
	}
}

package app.modbus;

import config.ValueListener;
import modbus.ModbusException;

final class ResponseSetter implements ValueListener {

	private ExceptionNode owner;
	ResponseSetter(final ExceptionNode owner) {
		this.owner = owner;
	}

	/**
	 * Stores the parsed exception in the node two levels up.
	 */
	@Override public void accept(final Object arg) {
		owner.owner.exception = (ModbusException)arg;
	}
}

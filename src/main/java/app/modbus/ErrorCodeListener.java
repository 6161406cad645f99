package app.modbus;

import xml.ValueListener;

/**
 * Stores the error code of an exception element.
 */
final class ErrorCodeListener implements ValueListener {
	private final ModbusExceptionParser owner;

	ErrorCodeListener(final ModbusExceptionParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// The value must be an Integer. The last value received is kept.
		owner.code = (Integer) value;
	}
}

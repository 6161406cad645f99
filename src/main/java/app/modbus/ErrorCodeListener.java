package app.modbus;

import xml.ValueListener;

/**
 * Stores the error code of an exception element.
 */
final class ErrorCodeListener implements ValueListener {
	private final ExceptionResponseHandler owner;

	ErrorCodeListener(final ExceptionResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.code = (Integer) value;
	}
}

package app.modbus;

import xml.ValueListener;

final class RequestValueSetter implements ValueListener {
	private ResponseElements owner;

	RequestValueSetter(ResponseElements n) {
		owner = n;
	}

	/**
	 * Copies the parsed integer into the request element's value.
	 */
	@Override
	public final void accept(Object value) {
		Integer v = (Integer) value;
		owner.owner.errorLimit = v;
	}
}

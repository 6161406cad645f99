package app.modbus;

import xml.ValueListener;

final class RequestValueSetter implements ValueListener {
	private RequestElements owner;

	RequestValueSetter(RequestElements n) {
		owner = n;
	}

	/**
	 * Copies the parsed integer into the request element's value.
	 */
	@Override
	public final void accept(Object value) {
		Integer v = (Integer) value;
		owner.owner.value = v;
	}
}

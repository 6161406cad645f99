package app.modbus;

import xml.ValueListener;

final class ResponseValueSetter implements ValueListener {
	private ResponseElements owner;

	ResponseValueSetter(ResponseElements n) {
		owner = n;
	}

	/**
	 * Copies the parsed integer into the response element's value.
	 */
	@Override
	public final void accept(Object value) {
		Integer v = (Integer) value;
		owner.owner.value = v;
	}
}

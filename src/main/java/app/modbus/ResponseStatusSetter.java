package app.modbus;

import xml.ValueListener;

final class ResponseStatusSetter implements ValueListener {
	private EventCounterResultNode owner;

	ResponseStatusSetter(EventCounterResultNode n) {
		owner = n;
	}

	/**
	 * Copies the parsed integer into the response element's value.
	 */
	@Override
	public final void accept(Object value) {
		// Any value that is not an Integer fails here with ClassCastException.
		Integer v = (Integer) value;
		owner.owner.status = v;
	}
}

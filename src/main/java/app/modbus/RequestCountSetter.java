package app.modbus;

import xml.ValueListener;

/**
 * Stores the count of a high-level read.
 */
final class RequestCountSetter implements ValueListener {
	private final HighLevelReadParser owner;

	RequestCountSetter(final HighLevelReadParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// The value must be an Integer; it replaces any earlier count.
		owner.count = (Integer) value;
	}
}

package app.modbus;

import xml.ValueListener;

/**
 * Writes a parsed count to the owner of an event counter result node.
 */
final class ExpectedEventCountSetter implements ValueListener {
	private EventCounterResultNode owner;

	ExpectedEventCountSetter(EventCounterResultNode n) {
		owner = n;
	}

	/**
	 * Copies the parsed integer into the expected event count.
	 */
	@Override
	public final void accept(Object value) {
		Integer v = (Integer) value;
		owner.owner.eventCount = v;
	}
}

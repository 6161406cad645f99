package app.modbus;

import xml.ValueListener;

/**
 * Stores each value accepted by the listener into the owning entry.
 */
final class IntegerEntryBinding implements ValueListener {
	private ReadInputRegistersParser owner;

	IntegerEntryBinding(ReadInputRegistersParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) {
		// A non-Integer argument fails here with ClassCastException.
		Integer m = (Integer) arg;
		owner.count = m;
	}
}

package app.modbus;

import xml.ValueListener;

/**
 * Stores the count of a read-holding-registers command.
 */
final class RegisterCountBinding implements ValueListener {
	private final RegisterCommandParser owner;

	RegisterCountBinding(final RegisterCommandParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.count = (Integer) value;
	}
}

package app.modbus;

import xml.ValueListener;

/**
 * Stores the name of a device identification object.
 */
final class StringFieldBinder implements ValueListener {
	private final RegisterEntryElement owner;

	StringFieldBinder(final RegisterEntryElement owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.name = (String) value;
	}
}

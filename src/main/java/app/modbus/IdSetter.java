package app.modbus;

import xml.ValueListener;

/**
 * Stores the object ID of a device identification object.
 */
final class IdSetter implements ValueListener {
	private final RegisterEntryElement owner;

	IdSetter(final RegisterEntryElement owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.index = (Integer) value;
	}
}

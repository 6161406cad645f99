package app.modbus;

import xml.ValueListener;

/**
 * Stores the name of a device identification object.
 */
final class DeviceObjectNameBinder implements ValueListener {
	private final DeviceIdObjectParser owner;

	DeviceObjectNameBinder(final DeviceIdObjectParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// Overwrites the default empty name; a non-String value throws ClassCastException.
		owner.name = (String) value;
	}
}

package app.modbus;

import xml.ValueListener;

/**
 * Stores the object ID of a device identification object.
 */
final class DeviceObjectIdSetter implements ValueListener {
	private final DeviceIdObjectParser owner;

	DeviceObjectIdSetter(final DeviceIdObjectParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// An id of 0 or more makes the entry kept when it ends.
		owner.index = (Integer) value;
	}
}

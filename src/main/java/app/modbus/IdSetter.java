package app.modbus;

import xml.ValueListener;

/**
 * Stores the object ID of a device identification object.
 */
final class IdSetter implements ValueListener {
	private final DeviceIdObjectParser owner;

	IdSetter(final DeviceIdObjectParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.index = (Integer) value;
	}
}

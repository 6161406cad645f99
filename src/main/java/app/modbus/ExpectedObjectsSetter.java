package app.modbus;

import xml.ValueListener;
import modbus.DeviceIdObjects;

/**
 * Stores the parsed objects in the object two levels up.
 */
final class ExpectedObjectsSetter implements ValueListener {

	private ReadDeviceIdResultNode owner;
	ExpectedObjectsSetter(final ReadDeviceIdResultNode owner) {
		this.owner = owner;
	}

	@Override public void accept(final Object arg) {
		// The argument must be a DeviceIdObjects; the owner's owner keeps this same reference, not
		// a copy.
		owner.owner.valueList = (DeviceIdObjects)arg;
	}
}

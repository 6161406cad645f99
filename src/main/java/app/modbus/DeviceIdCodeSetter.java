/*
 * Receives a parsed value and stores it, as an Integer, in the code field of the
 * ReadDeviceIdParser it was built with.
 */
package app.modbus;

import xml.ValueListener;

final class DeviceIdCodeSetter implements ValueListener {

	private ReadDeviceIdParser owner;
	DeviceIdCodeSetter(final ReadDeviceIdParser owner) {
		this.owner = owner;
	}

	@Override public void accept(final Object arg) {
		owner.code = (Integer)arg;
	}
}

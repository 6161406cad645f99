package app.modbus;

import xml.ValueListener;

/**
 * Stores the report-slave-ID data of the device identification settings.
 */
final class Cmd17Setter implements ValueListener {
	private final DeviceIdDataNode owner;

	Cmd17Setter(final DeviceIdDataNode owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// The array is kept as given, not copied; later changes to it show here.
		owner.owner.data = (byte[]) value;
	}
}

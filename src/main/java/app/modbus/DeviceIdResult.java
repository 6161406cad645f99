/*
 * Holds the outcome of one device-id read, either objects or an exception, and decides whether two
 * outcomes match for the owning command's comparison.
 */
package app.modbus;

import modbus.DeviceIdObjects;
import modbus.ModbusException;

public final class DeviceIdResult implements CommandResult {
	final DeviceIdObjects objects;
	final ModbusException exception;
	private ReadDeviceIdCommand owner;

	DeviceIdResult(ReadDeviceIdCommand n, final DeviceIdObjects theObjects,
			final ModbusException anException) {
		owner = n;
		objects = theObjects;
		exception = anException;
	}

	@Override
	public final ModbusException getError() {
		return exception;
	}

	public final DeviceIdObjects getObjects() {
		return objects;
	}

	/**
	 * When either side holds an exception, only the exceptions are compared; objects count only when
	 * the owner's compareValues is set.
	 */
	@Override
	public final boolean equals(final Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (o.getClass() != getClass())
			return false;
		final DeviceIdResult or = (DeviceIdResult) o;
		if (or.exception != null)
			return or.exception.equals(exception);
		if (exception != null)
			return false;
		if (owner.compareValues && !or.objects.equals(objects))
			return false;
		return true;
	}

	/**
	 * A constant hash stays consistent with equals, whose outcome turns on the owner's
	 * compareValues flag.
	 */
	@Override
	public final int hashCode() {
		return 0;
	}
}

/*
 * Holds register values or an exception from one holding-register read. The array is cloned on the
 * way in and out, so changes to callers' arrays don't reach the stored one. Values are compared
 * element by element only when the owner's compareValues is set.
 */
package app.modbus;

import modbus.ModbusException;
import uk.co.norrotec.util.Value;

import java.util.Arrays;

public final class HoldingRegistersResult implements CommandResult {
	final Value[] values;
	final ModbusException exception;
	private ReadHoldingRegistersCommand owner;

	HoldingRegistersResult(ReadHoldingRegistersCommand n,
			final Value[] aValues, final ModbusException anException) {
		owner = n;
		values = aValues.clone();
		exception = anException;
	}

	@Override
	public final ModbusException getError() {
		return exception;
	}

	public final Value[] getValues() {
		return values.clone();
	}

	@Override
	public final boolean equals(final Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (o.getClass() != getClass())
			return false;
		final HoldingRegistersResult ar = (HoldingRegistersResult) o;
		if (ar.exception != null)
			return ar.exception.equals(exception);
		if (exception != null)
			return false;
		if (owner.compareValues && !Arrays.equals(ar.values, values))
			return false;
		return true;
	}

	/**
	 * The hash is constant, matching equals, whose value check depends on the owner's flag.
	 */
	@Override
	public final int hashCode() {
		return 0;
	}
}

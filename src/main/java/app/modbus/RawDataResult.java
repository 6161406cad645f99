/*
 * Holds the bytes and error from one run of a RawDataCommand. How results are compared depends on
 * the owner's compareValues setting.
 */
package app.modbus;

import java.util.Arrays;

import modbus.ModbusException;

public final class RawDataResult implements CommandResult {
	// The data is the result of an execution. Test the exception for null
	// to test for success.
	final byte[]				data;
	final ModbusException	exception;
	private RawDataCommand			owner;

	/* Constructors */
	RawDataResult(final RawDataCommand owner, final byte[] data,
			final ModbusException exception) {
		this.owner = owner;
		this.data = data;
		this.exception = exception;
	}

	/* Methods */

	@Override public ModbusException getError() {
		return exception;
	}

	public byte[] getData() {
		return data;
	}
	
	@Override public boolean equals(final Object object) {
		final RawDataResult that;
		
		if (this == object)
			return true;
		if (object == null)
			return false;
		if (object.getClass() != getClass())
			return false;
		
		that = (RawDataResult)object;
		// If the other result has an error, the two are equal only when that error equals this
		// one's. If only this result has an error, they differ. If neither has an error, the bytes
		// matter only when this result's owner compares values. hashCode returns 0 for every
		// instance, which stays consistent with this.
		if (that.exception != null)
			return that.exception.equals(exception);
		if (exception != null)
			return false;
		if (owner.compareValues
				&& !Arrays.equals(that.data, data))
			return false;
		
		return true;
	}
	
	@Override public int hashCode() {
		final int result = 0;

		return result;
	}
}

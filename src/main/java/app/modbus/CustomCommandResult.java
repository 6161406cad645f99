package app.modbus;

import java.util.Arrays;

import modbus.ModbusException;

/**
 * Reply bytes or exception of a custom command. The array is cloned on the way in and on the
 * way out, so callers cannot change the stored data.
 */
public final class CustomCommandResult implements CommandResult {
	private final CustomCommand owner;
	final byte[] data;
	final ModbusException exception;

	CustomCommandResult(final CustomCommand owner, final byte[] data,
			final ModbusException exception) {
		this.owner = owner;
		// data must not be null, since cloning a null array throws NullPointerException.
		this.data = data.clone();
		this.exception = exception;
	}

	@Override
	public ModbusException getError() {
		return exception;
	}

	public byte[] getData() {
		return data.clone();
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (obj.getClass() != getClass())
			return false;
		final CustomCommandResult other = (CustomCommandResult) obj;
		// When either side has an error, only the errors are compared. The data is compared only
		// if the command's compareValues is set.
		if (other.exception != null)
			return other.exception.equals(exception);
		if (exception != null)
			return false;
		// With compareValues off, two results without errors are equal whatever their data.
		if (owner.compareValues && !Arrays.equals(other.data, data))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Constant, because equals depends on the command's compareValues.
		return 0;
	}
}

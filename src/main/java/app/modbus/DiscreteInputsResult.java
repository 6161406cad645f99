package app.modbus;

import java.util.Arrays;

import modbus.ModbusException;

/**
 * Input states (one byte per input) or exception of a read-discrete-inputs command. The array
 * is cloned on the way in and on the way out, so callers cannot change the stored data.
 */
public final class DiscreteInputsResult implements CommandResult {
	/**
	 * Read by equals, which checks compareValues at compare time.
	 */
	private final ReadDiscreteInputsCommand owner;
	final byte[] data;
	final ModbusException error;

	DiscreteInputsResult(final ReadDiscreteInputsCommand owner, final byte[] data,
			final ModbusException error) {
		this.owner = owner;
		// A null array throws NullPointerException here, so every result has data, even one with
		// an error.
		this.data = data.clone();
		this.error = error;
	}

	@Override
	public ModbusException getError() {
		return error;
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
		final DiscreteInputsResult other = (DiscreteInputsResult) obj;
		// When either side has an error, only the errors are compared. The data is compared only
		// if the command's compareValues is set.
		if (other.error != null)
			return other.error.equals(error);
		if (error != null)
			return false;
		// For example, with compareValues on, data {1,0} and {1,1} make the results unequal.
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

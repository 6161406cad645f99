package app.modbus;

import java.util.Arrays;

import modbus.ModbusException;
import uk.co.norrotec.util.Value;

/**
 * Response data and error of a command.
 */
public final class ReadWriteRegistersResult implements CommandResult
{
	final Value[] data;
	final ModbusException error;
	/**
	 * owner.compareValues is read on every equals call, so changing it changes equality between
	 * existing results.
	 */
	private ReadWriteRegistersCommand owner;

	/**
	 * Construct response data
	 *
	 * @param owner
	 *            Owner command
	 * @param data
	 *            Data in response frame
	 * @param error
	 *            Error, if any
	 */
	ReadWriteRegistersResult(final ReadWriteRegistersCommand owner, final Value[] data, final ModbusException error)
	{
		this.owner = owner;
		// The array is stored as given, not copied.
		this.data = data;
		this.error = error;
	}

	/** {@inheritDoc} */
	@Override
	public ModbusException getError()
	{
		// Returns null when no error was recorded.
		return (error);
	}

	/**
	 * Get returned data
	 *
	 * @return Data array from response
	 */
	public Value[] getData()
	{
		// Returns the stored array itself, so changing its elements changes this result.
		return (data);
	}

	/** {@inheritDoc} */
	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
			return (true);

		else if (obj == null)
			return (false);

		else if (obj.getClass() != getClass())
			return (false);

		// Reaching here means obj has exactly this class, so the cast cannot fail.
		ReadWriteRegistersResult other = (ReadWriteRegistersResult) obj;
		// If the other result has an error, the two are equal only when that error equals this
		// one.
		if (other.error != null)
			return (other.error.equals(error));

		// An error on this side only makes the results unequal. Data is compared only when the
		// owner's compareValues is set. Otherwise any two error-free results are equal. This is
		// why the hash code must be constant.
		if (error != null)
			return (false);

		else if (owner.compareValues && !Arrays.equals(other.data, data))
			return (false);

		return (true);
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode()
	{
		// All instances share one hash code
		return (0);
	}
}

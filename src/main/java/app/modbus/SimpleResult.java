package app.modbus;

import modbus.ModbusException;

/**
 * Result of a command that returns no data: either success or a Modbus exception.
 */
public final class SimpleResult implements CommandResult {
	/** The result of a successful command. */
	public static final SimpleResult SUCCESS = new SimpleResult(null);

	private final ModbusException error;

	private SimpleResult(final ModbusException error) {
		this.error = error;
	}

	/**
	 * Get the result for an exception.
	 *
	 * @param error the exception, or null for {@link #SUCCESS}
	 */
	public static SimpleResult of(final ModbusException error) {
		// Success always returns the shared instance, so equal successes are also identical.
		return error == null ? SUCCESS : new SimpleResult(error);
	}

	@Override
	public ModbusException getError() {
		return error;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o)
			return true;
		// Requiring the exact class keeps equals symmetric with other CommandResult types.
		if (o == null || o.getClass() != getClass())
			return false;
		final SimpleResult other = (SimpleResult) o;
		return error == null ? other.error == null : error.equals(other.error);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal errors give equal hash codes, and success gives 0.
		return error == null ? 0 : error.hashCode();
	}
}

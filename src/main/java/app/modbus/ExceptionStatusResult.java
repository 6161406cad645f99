/*
 * Holds the status value or the exception from one exception-status read. In equals an exception
 * decides the outcome, and values are compared only when the owning command's compareValues is
 * set.
 */
package app.modbus;

import modbus.ModbusException;

public final class ExceptionStatusResult implements CommandResult {
	final int value;
	final ModbusException exception;
	private ReadExceptionStatusCommand owner;

	ExceptionStatusResult(ReadExceptionStatusCommand n, final int aValue,
			final ModbusException anException) {
		owner = n;
		value = aValue;
		exception = anException;
	}

	@Override
	public final ModbusException getError() {
		return exception;
	}

	public final int getValue() {
		return value;
	}

	@Override
	public final boolean equals(final Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (o.getClass() != getClass())
			return false;
		final ExceptionStatusResult ir = (ExceptionStatusResult) o;
		if (ir.exception != null)
			return ir.exception.equals(exception);
		if (exception != null)
			return false;
		// Example: values 3 and 5 with compareValues false still count as equal.
		if (owner.compareValues && ir.value != value)
			return false;
		return true;
	}

	/**
	 * The hash is constant because equals may ignore value.
	 */
	@Override
	public final int hashCode() {
		return 0;
	}
}

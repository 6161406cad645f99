package app.modbus;

import xml.ValueListener;

/**
 * Stores the expected status of a read-exception-status command (the parser keeps it in radix).
 */
final class ExceptionStatusValueSetter implements ValueListener {
	private final ExceptionStatusResultNode owner;

	ExceptionStatusValueSetter(final ExceptionStatusResultNode owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// Writes through the owner to its parser; a value that is not an Integer fails the cast.
		owner.parser.status = (Integer) value;
	}
}

package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

/**
 * Stores the name of a read-exception-status command; an empty name is refused.
 */
final class CommandNameSetter implements ValueListener {
	private final ReadExceptionStatusParser owner;

	CommandNameSetter(final ReadExceptionStatusParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) throws ValueException {
		// Only the empty string is refused; a name of spaces is kept, and null throws
		// NullPointerException.
		final String name = (String) value;
		if (name.equals(""))
			throw new ValueException("Name missing");
		owner.name = name;
	}
}

package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

/**
 * Stores the name of a read/write-registers command; an empty name is refused.
 */
final class ReadWriteRegistersNameSetter implements ValueListener {
	private final ReadWriteRegistersCommandParser owner;

	ReadWriteRegistersNameSetter(final ReadWriteRegistersCommandParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) throws ValueException {
		// A non-String value throws ClassCastException. An empty name leaves owner.name unchanged.
		final String name = (String) value;
		if (name.equals(""))
			throw new ValueException("Name missing");
		owner.name = name;
	}
}

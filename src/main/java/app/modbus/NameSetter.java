package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

/**
 * Stores the name of a command being read; an empty name is refused. The parsers of the
 * write-single-register command, the high-level read and the device identification read use it.
 */
final class NameSetter implements ValueListener {

	private WriteSingleRegisterParser owner;
	private HighLevelReadParser readOwner;
	private ReadDeviceIdParser parser;

	NameSetter(final WriteSingleRegisterParser owner) {
		this.owner = owner;
	}

	NameSetter(final HighLevelReadParser owner) {
		this.readOwner = owner;
	}

	NameSetter(final ReadDeviceIdParser owner) {
		this.parser = owner;
	}

	@Override public void accept(final Object arg) throws ValueException {
		final String name;

		name = (String)arg;
		if (name.equals(""))
			throw new ValueException("Name missing");
		if (owner != null)
			owner.name = name;
		else if (readOwner != null)
			readOwner.name = name;
		else
			parser.name = name;
	}
}

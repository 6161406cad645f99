/*
 * Stores the parsed command name in the single-coil parser, rejecting an empty string with a
 * ValueException before anything is stored.
 */
package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

final class WriteSingleCoilNameSetter
	implements ValueListener {

	private WriteSingleCoilParser owner;

	WriteSingleCoilNameSetter(WriteSingleCoilParser owner) {

		this.owner =owner;
	}

	public void accept(Object value)
			throws ValueException {

		String name;

		name = (String) value;
		if (name.equals(""))
			throw new ValueException("Name missing");
		owner.name = name;
	}
}

/*
 * Takes a command name from the settings into the custom command parser and rejects an empty name
 * with a ValueException.
 */
package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

final class NameListener implements ValueListener {
	private CustomCommandParser owner;

	NameListener(CustomCommandParser owner) {
this.owner = owner;
	}

	public final void setValue(Object value) throws ValueException {
		String name = (String)value;

		if (name.equals("")) {
			throw new ValueException(
				"Name missing");
		}
		owner.name = name;
	}
}

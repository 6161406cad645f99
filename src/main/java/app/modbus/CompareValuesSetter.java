/*
 * Stores a parsed boolean as the compare flag of whichever parser built this setter. owner is
 * checked first, so only the target given to the constructor that was used gets written.
 */
package app.modbus;

import xml.ValueListener;

final class CompareValuesSetter implements ValueListener {
	private ReadInputRegistersParser owner;
	private ReadDeviceIdParser parser;

	CompareValuesSetter(ReadInputRegistersParser n) {
		owner = n;
	}

	CompareValuesSetter(ReadDeviceIdParser n) {
		parser = n;
	}

	@Override
	public final void accept(Object value) {
		Boolean v = (Boolean) value;
		if (owner != null)
			owner.compareValues = v;
		else
			parser.compare = v;
	}
}

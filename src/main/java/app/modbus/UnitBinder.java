/*
 * Stores the parsed text, interned, as the unit of the owner's register; a non-String value throws
 * ClassCastException.
 */
package app.modbus;

import xml.ValueListener;

/**
 * Bind "unit" variable to the handler.
 */
final class UnitBinder
	implements ValueListener {

	private RegisterElementParser owner;

    UnitBinder(RegisterElementParser owner) {
		this.owner = owner;
	}

	public void accept(Object value) {

		String label;

		label = (String) value;
		owner.register.unit = label.intern();
	}
}

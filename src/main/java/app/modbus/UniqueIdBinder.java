/*
 * Records the exception's id, interned, in the Modbus exception parser; a second id for the same
 * parser raises a ValueException that names both ids.
 */
package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

final class UniqueIdBinder
	implements ValueListener {

	private ModbusExceptionParser owner;

	UniqueIdBinder(ModbusExceptionParser owner) {

		this.owner = owner;
	}

	public void accept(Object value)
			throws ValueException {

		String id;

		id = (String) value;
		if (owner.id != null)
			throw new ValueException(
					"Duplicate <id>: " + owner.id + " " + id
					);
		owner.id = id.intern();
	}
}

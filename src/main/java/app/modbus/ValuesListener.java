/*
 * Checks a parsed value list before storing it as the command's result; lists of 1 to 255 values
 * pass.
 */
package app.modbus;

import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

final class ValuesListener implements ValueListener {
	private ReadWriteRegistersResultNode owner;

	ValuesListener(ReadWriteRegistersResultNode n) {
		owner = n;
	}

	@Override
	public final void accept(Object value) throws ValueException {
		Value[] values = (Value[]) value;
		if (values.length == 0)
			throw new ValueException("Values missing");
		// Exactly 255 values are allowed, while 256 throws.
		if (values.length > 255)
			throw new ValueException("Too many values (> 255)");
		owner.owner.result = values;
	}
}

package app.modbus;

import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

/**
 * Stores the expected values, written in hex, of a read-input-registers command.
 */
final class XDataSetter implements ValueListener {
	private final ReadInputRegistersResultNode owner;

	XDataSetter(final ReadInputRegistersResultNode owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) throws ValueException {
		// The cast expects a Value array from the node; any other type throws ClassCastException.
		final Value[] values = (Value[]) value;
		// Values are read in base 16; they must be there and fit in one request.
		if (values.length == 0)
			throw new ValueException("Values missing");
		if (values.length > 255)
			throw new ValueException("Too many values (> 255)");
		// Stored on the command being read, not on the result node.
		owner.owner.values = values;
	}
}

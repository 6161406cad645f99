package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

/**
 * Stores the radix of a write-single-register command.
 */
final class RequestRadixSetter implements ValueListener {
	private final WriteSingleRegisterParser owner;

	RequestRadixSetter(final WriteSingleRegisterParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) throws ValueException {
		// If parseRadix throws, owner.radix keeps its earlier value.
		owner.radix = RadixField.parseRadix((String) value);
	}
}

package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

/**
 * Turns the radix text into a number; parseRadix reports bad text.
 */
final class ParserBinding implements ValueListener {
	private RegisterElementParser owner;

	ParserBinding(RegisterElementParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) throws ValueException {
		String s = (String) arg;
		owner.register.setRadix(RadixField.parseRadix(s));
	}
}

/*
 * Converts the attribute text to a radix with RadixField.parseRadix and sets it on the register
 * being parsed. Any ValueException raised there goes back to the caller.
 */
package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

final class RegisterRadixBinding implements ValueListener {
	private RegisterElementParser owner;

	RegisterRadixBinding(RegisterElementParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) throws ValueException {
		String s = (String) arg;
		owner.register.setRadix(RadixField.parseRadix(s));
	}
}

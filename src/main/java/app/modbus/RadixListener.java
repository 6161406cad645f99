package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

final class RadixListener implements ValueListener {
	private ReadExceptionStatusParser owner;

	RadixListener(ReadExceptionStatusParser n) {
		owner = n;
	}

	/**
	 * parseRadix reports an unknown radix with a negative number; the value is stored in radix
	 * before it is checked.
	 */
	@Override
	public final void accept(Object value) throws ValueException {
		String radix = (String) value;
		owner.radix = RadixField.parseRadix(radix);
		if (owner.radix < 0)
			throw new ValueException("Unrecognized radix: " + radix);
	}
}

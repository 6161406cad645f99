/*
 * Copies a parsed number into the offset of the register that the element parser is currently
 * reading.
 */
package app.modbus;

import xml.ValueListener;

final class RegisterOffsetSetter implements ValueListener {
	private RegisterElementParser owner;

	RegisterOffsetSetter(RegisterElementParser n) {
		owner = n;
	}

	@Override
	public final void accept(Object value) {
		Double v = (Double) value;
		owner.register.offset = v;
	}
}

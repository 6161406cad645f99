package app.modbus;

import xml.ValueListener;

/**
 * Keeps the value text of a register until its type and radix are known.
 */
final class RegisterValueSetter implements ValueListener {
	private final RegisterElementParser owner;

	RegisterValueSetter(final RegisterElementParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// A later value element replaces the earlier text. The text is not parsed here.
		owner.text = (String) value;
	}
}

package app.modbus;

import xml.ValueListener;

/**
 * Stores the parsed boolean on the flag node's owner.
 */
final class BooleanBinding implements ValueListener {
	private RegisterElementParser owner;

	BooleanBinding(RegisterElementParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) {
		Boolean m = (Boolean) arg;
		owner.register.writable = m;
	}
}

package app.modbus;

import xml.ValueListener;

/**
 * Stores the parsed boolean on the flag node's owner.
 */
final class RegisterWritableSetter implements ValueListener {
	private ValueHolder owner;

	RegisterWritableSetter(ValueHolder owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) {
		Boolean m = (Boolean) arg;
		owner.register.writable = m;
	}
}

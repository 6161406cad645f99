/*
 * Copies the parsed Boolean into the writable flag of the register being parsed.
 */
package app.modbus;

import xml.ValueListener;

final class RegisterWritableSetter implements ValueListener {
	private RegisterElementParser owner;

	RegisterWritableSetter(RegisterElementParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) {
		Boolean m = (Boolean) arg;
		owner.register.writable = m;
	}
}

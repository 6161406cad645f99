/*
 * Stores a parsed value as the owner parser's count; the cast expects the node to deliver an
 * Integer.
 */
package app.modbus;

import xml.ValueListener;

final class InputRegistersCountSetter implements ValueListener {
	private ReadInputRegistersParser owner;

	InputRegistersCountSetter(ReadInputRegistersParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) {
		Integer m = (Integer) arg;
		owner.count = m;
	}
}

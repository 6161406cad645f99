/*
 * Stores a parsed value as the owner parser's radix; the cast expects the node to deliver an
 * Integer.
 */
package app.modbus;

import xml.ValueListener;

final class IntegerHolderBinding implements ValueListener {
	private WriteMultipleRegistersParser owner;

	IntegerHolderBinding(WriteMultipleRegistersParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) {
		Integer m = (Integer) arg;
		owner.radix = m;
	}
}

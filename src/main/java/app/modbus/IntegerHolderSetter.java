/*
 * Receives a parsed value and stores it, as an Integer, in the radix field of the
 * WriteMultipleRegistersParser it was built with.
 */
package app.modbus;

import xml.ValueListener;

final class IntegerHolderSetter implements ValueListener {
	private WriteMultipleRegistersParser owner;
	IntegerHolderSetter(final WriteMultipleRegistersParser owner) {
		this.owner = owner;
	}

	@Override public void accept(final Object arg) {
		owner.radix = (Integer)arg;
	}
}

/*
 * Stores a parsed value as the owner parser's objectId; the cast expects an Integer.
 */
package app.modbus;

import xml.ValueListener;

final class IntegerRecordBinding implements ValueListener {
	private ReadDeviceIdParser owner;

	IntegerRecordBinding(ReadDeviceIdParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) {
		Integer m = (Integer) arg;
		owner.objectId = m;
	}
}

/*
 * Receives a parsed value and stores it, as a byte array, in the data field of the owner's owner.
 */
package app.modbus;

import xml.ValueListener;

final class ByteArraySetter implements ValueListener {
	private DataNode owner;
	ByteArraySetter(final DataNode owner) {
		this.owner = owner;
	}
	
	@Override public void accept(final Object arg) {
		owner.owner.data = (byte[])arg;
	}
}

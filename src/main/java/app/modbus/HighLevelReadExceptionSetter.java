/*
 * Receives a parsed value and stores it, as a ModbusException, in the error field of the object
 * reached through the result node's node field.
 */
package app.modbus;

import xml.ValueListener;
import modbus.ModbusException;

final class HighLevelReadExceptionSetter implements ValueListener {

	private HighLevelReadResultNode owner;
	HighLevelReadExceptionSetter(final HighLevelReadResultNode owner) {
		this.owner = owner;
	}

	@Override public void accept(final Object arg) {
		owner.node.error = (ModbusException)arg;
	}
}

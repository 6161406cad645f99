/*
 * Stores a parsed exception on the node's request when one is set, and otherwise as the mask-write
 * result, so only one of the two receives it.
 */
package app.modbus;

import xml.ValueListener;
import modbus.ModbusException;

final class RegisterWriteExceptionBinding implements ValueListener {
	private RegisterWriteResultNode node;

	RegisterWriteExceptionBinding(RegisterWriteResultNode node) {
		this.node = node;
	}

	@Override
	public void setValue(Object value) {
		if (node.request != null)
			node.request.exception = (ModbusException) value;
		else
			node.maskWrite.result = (ModbusException) value;
	}
}

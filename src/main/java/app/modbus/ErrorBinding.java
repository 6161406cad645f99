package app.modbus;

import modbus.ModbusException;
import xml.ValueListener;

/**
 * Stores the parsed exception on the result node's owner: as the exception of a result node's
 * command parser, or as the error of a write-coils parser.
 */
final class ErrorBinding implements ValueListener {
	private ResultNode owner;
	private WriteCoilsResultNode node;

	ErrorBinding(ResultNode owner) {
		this.owner = owner;
	}

	ErrorBinding(WriteCoilsResultNode node) {
		this.node = node;
	}

	@Override
	public void accept(Object arg) {
		ModbusException x = (ModbusException) arg;
		if (owner != null)
			owner.request.exception = x;
		else
			node.owner.result = x;
	}
}

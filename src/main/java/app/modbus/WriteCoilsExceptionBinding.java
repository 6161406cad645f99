package app.modbus;

import modbus.ModbusException;
import xml.ValueListener;

/**
 * Stores the parsed exception on the result node's owner: as the exception of a result node's
 * command parser, or as the error of a write-coils parser.
 */
final class WriteCoilsExceptionBinding implements ValueListener {
	private RegisterWriteResultNode owner;
	private WriteCoilsResultNode node;

	WriteCoilsExceptionBinding(RegisterWriteResultNode owner) {
		this.owner = owner;
	}

	WriteCoilsExceptionBinding(WriteCoilsResultNode node) {
		this.node = node;
	}

	@Override
	public void accept(Object arg) {
		ModbusException x = (ModbusException) arg;
		// Which one of owner and node is set depends on the constructor used. owner is checked
		// first.
		if (owner != null)
			owner.request.exception = x;
		else
			node.owner.result = x;
	}
}

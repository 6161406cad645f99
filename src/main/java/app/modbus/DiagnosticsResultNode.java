package app.modbus;

import modbus.ModbusException;
import xml.IntegerNode;
import xml.SettingsNode;
import xml.ValueListener;

/**
 * The SettingsNode for the expected result of a diagnostics command: the data received, written
 * in the command's radix, or an exception.
 */
final class DiagnosticsResultNode extends SettingsNode implements ValueListener {
	private final DiagnosticsCommandParser owner;

	DiagnosticsResultNode(final DiagnosticsCommandParser owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final SettingsNode getChild(final String name) {
		// Received data is read in the command's radix. Any other child name gives null.
		if (name.equals("rcvddata"))
			return new IntegerNode(0, 65535, owner.radix, this);
		if (name.equals("exception"))
			return CommandResult.createExceptionNode(this);
		return null;
	}

	/**
	 * Stores the received data (an Integer) or the exception.
	 */
	@Override
	public final void accept(final Object value) {
		// A file with both children sets both fields; commit then zeroes the received data because
		// the exception is set.
		if (value instanceof ModbusException)
			owner.result = (ModbusException) value;
		else
			owner.receivedData = (Integer) value;
	}
}

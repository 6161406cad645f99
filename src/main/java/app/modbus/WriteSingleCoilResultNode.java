package app.modbus;

import modbus.ModbusException;
import xml.SettingsNode;
import xml.ValueListener;

/**
 * The SettingsNode for the expected result of a write-single-coil command; it stores the
 * exception read from its <i>exception</i> child on the command parser.
 */
final class WriteSingleCoilResultNode extends SettingsNode implements ValueListener {
	/**
	 * The parser whose currentResult is set. This node is itself the listener that receives the
	 * exception.
	 */
	private final WriteSingleCoilParser owner;

	WriteSingleCoilResultNode(final WriteSingleCoilParser owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final SettingsNode getChild(final String name) {
		// Any other child name gives null.
		if (name.equals("exception"))
			return CommandResult.createExceptionNode(this);
		return null;
	}

	@Override
	public final void accept(final Object value) {
		// Each exception overwrites the earlier one. A non-ModbusException value throws
		// ClassCastException.
		owner.currentResult = (ModbusException) value;
	}
}

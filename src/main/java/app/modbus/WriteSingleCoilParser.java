/*
 * Collects the children of one single-coil write element from settings (name, slave ID, address,
 * coil value, result) into fields. On close it builds a WriteSingleCoilCommand and hands it to the
 * listener. Each child node gets a setter bound to this parser, so the children are read before
 * onClose runs.
 */
package app.modbus;

import xml.BooleanNode;
import xml.IntegerNode;
import xml.SettingsNode;
import xml.StringNode;
import xml.ValueListener;
import modbus.ModbusException;
import uk.co.norrotec.util.ValueException;

/**
 * Bind command setting and type to Modbus command
 */
final class WriteSingleCoilParser extends SettingsNode
{
	private final ValueListener listener;

	String name;
	int slaveId;
	int address;
	boolean value;

	/**
	 * Starts null and is passed as it stands into the command built at close.
	 */
	ModbusException currentResult;

	WriteSingleCoilParser(final ValueListener listener)
	{
		this.listener = listener;

		// Defaults used when a child is absent are slave ID 1, address 0 and coil off; the name
		// starts empty, which onClose rejects.
		name = "";
		slaveId = 1;
		address = 0;
		value = false;

		currentResult = null;
	}

	/** {@inheritDoc} */
	@Override
	public SettingsNode getChild(final String name)
	{
		if (name.equals("name"))
			return (new StringNode(new WriteSingleCoilNameSetter(this)));

		else if (name.equals("slaveid"))
			return (new IntegerNode(0, 255, new WriteSingleCoilSlaveIdSetter(this)));

		else if (name.equals("address"))
			return (new IntegerNode(0, 65535, new SingleCoilAddressSetter(this)));

		else if (name.equals("value"))
			return (new BooleanNode(new ValueFlagSetter(this)));

		else if (name.equals("result"))
			return (new WriteSingleCoilResultNode(this));

		// Any unrecognised child name yields null.
		return (null);
	}

	/** {@inheritDoc} */
	@Override
	public void onClose(final String value) throws ValueException
	{
		// The element must have no text of its own and must have received a non-empty name; either
		// failure throws before any command reaches the listener.
		if (!value.equals(""))
			throw new ValueException("Value not allowed");

		else if (name.equals(""))
			throw new ValueException("<name> missing");

		// Create command
		WriteSingleCoilCommand cmd = new WriteSingleCoilCommand(name, slaveId, address, this.value,
			currentResult);
		listener.accept(cmd);
	}
}

/*
 * Gathers a custom command's child elements into fields. getChild maps each known child name to a
 * node whose listener writes back into this parser, and gives null for any other name. setValue
 * then checks the collected fields and hands one built CustomCommand to the sink.
 */
package app.modbus;

import xml.BooleanNode;
import xml.BytesNode;
import xml.IntegerNode;
import xml.SettingsNode;
import xml.StringNode;
import xml.ValueListener;
import modbus.ModbusException;
import uk.co.norrotec.util.ValueException;

/**
 * Parses the element of a custom command.
 */
final class CustomCommandParser
	extends SettingsNode {

	private final ValueListener sink;

	String name;
	int slaveId;
	int function;
	byte[] sendData;
	boolean compareValues;
	byte[] compareData;
	ModbusException error;

	CustomCommandParser(ValueListener sink) {

		this.sink = sink;
		name = "";
		// Defaults stay in force when a child element is absent: slave 1, function 0, comparison
		// on.
		slaveId = 1;
		function = 0;
		sendData = null;
		compareValues = true;
		compareData = null;
		error = null;
	}

	@Override
	public SettingsNode getChild(String name) {

			if (name.equals("name"))
		        return new StringNode(new NameListener(this));
			else if (name.equals("slaveid"))
				 return new IntegerNode(1, 255, new CustomCommandSlaveIdSetter(this));
			else if (name.equals("function"))
				 return new IntegerNode(0, 255, new CustomFunctionSetter(this));
			else if (name.equals("senddata"))
				 return new BytesNode(new DataSetter(this));
			else if (name.equals("comparevalues"))
				 return new BooleanNode(new CustomCommandCompareSetter(this));
			else if (name.equals("result"))
				 return new CustomCommandResultNode(this);
			else
				 return null;
		}

	@Override
	public void setValue(String value)
			throws ValueException {

		// The element itself may carry no text, and name and senddata are required.
		if (! value.equals(""))
			throw new ValueException("Value not allowed");
		if (name.equals(""))
			throw new ValueException("<name> missing");
		if (sendData == null)
			throw new ValueException("<senddata> missing");
		// Compare data becomes an empty array when none was read or when an exception result was
		// recorded.
		if ((compareData == null) || (error != null))
			compareData = new byte[0];
		CustomCommand command =
		               new CustomCommand(name, slaveId, function,
		                                 sendData, compareValues,
		                                 error, compareData);
		sink.accept(command);
	}
}

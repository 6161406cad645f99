/*
 * Collects the child elements of a read-discrete-inputs command and, when the element ends, builds
 * a ReadDiscreteInputsCommand and hands it to the listener. getChild returns a node for each known
 * child name, with a setter that writes into this parser's fields. Unknown names get null, and the
 * numeric ranges are enforced by RangedIntElement. finish requires that the element has no text of
 * its own and that a name was given.
 */
package app.modbus;

import modbus.ModbusException;

final class ReadDiscreteInputsParser extends xml.SettingsNode {

	private final xml.ValueListener listener;

	String name;
	int slaveId;
	int address;
	int count;
	boolean compareValues;
	byte[] data;
	ModbusException error;


	ReadDiscreteInputsParser(xml.ValueListener listener) {
		this.listener = listener;
		// These defaults apply when a child element is absent: slave 1, address 0, one input,
		// comparison on, and no data or error.
		name = "";
		slaveId = 1;
		address = 0;
		count = 1;
		compareValues = true;
		data = null;
		error = null;
	}
	
	//
	// Implement xml.SettingsNode
	//
	@Override
	public final xml.SettingsNode getChild(String name) {
		if (name.equals("name"))
			return new xml.StringNode(new ReadDiscreteInputsNameSetter(this));
		if (name.equals("slaveid"))
			return new xml.RangedIntElement(1, 255,
					new DiscreteInputsSlaveIdSetter(this));
		if (name.equals("address"))
			return new xml.RangedIntElement(0, 65535,
					new DiscreteInputsAddressSetter(this));
		if (name.equals("count"))
			return new xml.RangedIntElement(1, 2040,
					new DiscreteInputsCountSetter(this));
		if (name.equals("comparevalues"))
			return new xml.BooleanNode(new CompareFlagSetter(this));
		if (name.equals("result"))
			return new ReadDiscreteInputsResultNode(this);
		return null;
	}

	@Override
	public final void finish(String data) throws uk.co.norrotec.util.ValueException {
		ReadDiscreteInputsCommand command;

		if (!data.equals(""))
			throw new uk.co.norrotec.util.ValueException("Value not allowed");
		if (name.equals(""))
			throw new uk.co.norrotec.util.ValueException("<name> missing");
		// When no data was read, or when an error is expected, data becomes a fresh zeroed array
		// of count bytes. For example, count 8 gives 8 zero bytes.
		if (this.data == null || error != null)
			this.data = new byte[count];
		command = new ReadDiscreteInputsCommand(
				name, slaveId, address, count, compareValues,
				error, this.data);
		listener.accept(command);
	}
}

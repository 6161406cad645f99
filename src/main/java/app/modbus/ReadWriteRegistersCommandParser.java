/*
 * Collects the child elements of a read/write-registers command and, when the element ends, builds
 * a ReadWriteRegistersCommand and passes it to the listener. getChild returns a node for each
 * known child name, with a setter writing back into this parser's fields, and returns null for
 * unknown names. finish requires that the element has no text of its own, that a name was given
 * and that write data was given, and it reconciles the read result with readCount.
 */
package app.modbus;

import modbus.ModbusException;

final class ReadWriteRegistersCommandParser extends xml.SettingsNode {

	private final xml.ValueListener listener;

	String name;
	int slaveId;
	int readAddress;
	int readCount;
	int writeAddress;
	uk.co.norrotec.util.Value[] writeData;
	uk.co.norrotec.util.ValueType type;
	int radix;
	boolean compareValues;
	uk.co.norrotec.util.Value[] result;
	ModbusException error;


	ReadWriteRegistersCommandParser(xml.ValueListener listener) {
		this.listener = listener;
		// These defaults hold until a child sets them: slave 1, int16 in radix 10, comparison on,
		// and a one-register read at address 0.
		name = "";
		slaveId = 1;
		type = uk.co.norrotec.util.ValueType.int16;
		radix = 10;
		compareValues = true;
		readAddress = 0;
		readCount = 1;
		writeAddress = 0;
		writeData = null;
		result = null;
		error = null;
	}
	
	//
	// Implement xml.SettingsNode
	//
	@Override
	public final xml.SettingsNode getChild(String name) {
		if (name.equals("name"))
			return new xml.StringNode(new ReadWriteRegistersNameSetter(this));
		if (name.equals("slaveid"))
			return new xml.RangedIntElement(1, 255, new ReadWriteRegistersSlaveIdSetter(this));
		if (name.equals("readaddress"))
			return new xml.RangedIntElement(0, 65535, new ReadAddressSetter(this));
		if (name.equals("readcount"))
			return new xml.RangedIntElement(1, 255, new ReadCountBinder(this));
		if (name.equals("writeaddress"))
			return new xml.RangedIntElement(0, 65535, new WriteAddressSetter(this));
		if (name.equals("type"))
			return new xml.StringNode(new ReadWriteTypeSetter(this));
		if (name.equals("radix"))
			return new xml.StringNode(new ReadWriteRadixSetter(this));
		// xwritedata always parses in radix 16, while writedata uses the current radix. Both take
		// the type as it stands when the child starts, so type and radix only apply to data that
		// comes after them.
		if (name.equals("xwritedata"))
			return new xml.BytesNode(type, 16,
					new RegisterValuesSetter(this));
		if (name.equals("writedata"))
			return new xml.BytesNode(type, radix,
					new RegisterValuesSetter(this));
		if (name.equals("comparevalues"))
			return new xml.BooleanNode(new ReadWriteRegistersCompareSetter(this));
		if (name.equals("result"))
			return new ReadWriteRegistersResultNode(this);
		return null;
	}

	@Override
	public final void finish(String data) throws uk.co.norrotec.util.ValueException {
		ReadWriteRegistersCommand command;

		if (!data.equals(""))
			throw new uk.co.norrotec.util.ValueException("Value not allowed");
		if (name.equals(""))
			throw new uk.co.norrotec.util.ValueException("<name> missing");
		if (writeData == null)
			throw new uk.co.norrotec.util.ValueException("<writedata> missing");
		// Without a read result, or when an error is expected, result becomes a fresh array of
		// readCount values of the type. A given result must have exactly readCount entries, so
		// readcount 4 with 3 result values fails.
		if (result == null || error != null)
			result = type.createArray(readCount);
		else if (result.length != readCount)
			throw new uk.co.norrotec.util.ValueException(
					"Inconsistent read count and data length");
		command = new ReadWriteRegistersCommand(
				name, slaveId,
				readAddress, readCount,
				writeAddress, writeData,
				type, radix, compareValues,
				error, result);
		listener.accept(command);
	}
}

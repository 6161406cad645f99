/*
 * Parses a Report Slave ID command element, filling name, slave ID, compare flag and result data
 * through child nodes. On close it builds a ReportSlaveIdCommand and passes it to the listener. If
 * their elements are absent, the slave ID stays 1 and the compare flag stays true.
 */
package app.modbus;

import xml.BooleanNode;
import xml.IntegerNode;
import xml.SettingsNode;
import xml.StringNode;
import xml.ValueListener;
import modbus.ModbusException;
import uk.co.norrotec.util.ParseException;

final class ReportSlaveIdCommandParser extends SettingsNode {
	private final ValueListener listener;
	String name;
	int slaveId;
	boolean compareValues;
	byte[] data;
	ModbusException error;

	ReportSlaveIdCommandParser(ValueListener listener) {
		this.listener = listener;
		name = "";
		slaveId = 0x01;
		compareValues = true;
		data = null;
		error = null;
	}

	@Override
	public SettingsNode getChild(String name) {
		if (name.equals("name"))
			return new StringNode(new ReportSlaveIdNameSetter(this));

		if (name.equals("slaveid"))
			return new IntegerNode(0, 0xFF, new ReportSlaveIdSlaveIdSetter(this));

		if (name.equals("comparevalues"))
			return new BooleanNode(new ReportSlaveIdCompareSetter(this));

		if (name.equals("result"))
			return new DataNode(this);

		return null;
	}

	@Override
	public void onClose(String id) throws uk.co.norrotec.util.ValueException {
		// The element itself must carry no text, and a name is required.
		if (!id.equals(""))
			throw new ParseException("Value not allowed");

		if (name.equals(""))
			throw new ParseException("<name> missing");

		// An error or a missing result gives empty data, so the command never receives null bytes.
		if (data == null || error != null)
			data = new byte[0];

		ReportSlaveIdCommand cmd = new ReportSlaveIdCommand(name, slaveId,
		    compareValues, error, data);

		listener.setValue(cmd);
	}
}

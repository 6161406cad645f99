/*
 * Handles the result element for a ReportSlaveIdCommandParser. "data" is read as bytes and
 * "exception" as an exception node, each passed back through a setter; other names get null.
 */
package app.modbus;

import xml.BytesNode;
import xml.SettingsNode;

final class DataNode extends SettingsNode {
	final ReportSlaveIdCommandParser owner;

	DataNode(final ReportSlaveIdCommandParser anOwner) {
		super();
		owner = anOwner;
	}

	@Override
	public final SettingsNode getChild(final String key) {
		SettingsNode stack = null;

		if (key.equals("data"))
			stack = new BytesNode(new ByteArraySetter(this));
		else if (key.equals("exception"))
			stack = CommandResult.createExceptionNode(
					new ReportSlaveIdExceptionSetter(this));
		return stack;
	}
}

/*
 * Parses a result element. "xreaddata" is always read in radix 16, while "readdata" uses the
 * owner's radix, and both use the owner's type. "exception" is handled by a node from
 * CommandResult.create, and any other tag gets null.
 */
package app.modbus;

import xml.BytesNode;
import xml.SettingsNode;

final class ReadWriteRegistersResultNode extends SettingsNode {
	final ReadWriteRegistersCommandParser owner;

	ReadWriteRegistersResultNode(ReadWriteRegistersCommandParser owner) {
		this.owner = owner;
	}

	@Override
	public SettingsNode getChild(String tag) {
		if (tag.equals("xreaddata")) {
			return new BytesNode(owner.type, 16, new XReadDataSetter(
				this));
		}
		if (tag.equals("readdata")) {
			return new BytesNode(owner.type, owner.radix, new ValuesListener(
				this));
		}
		if (tag.equals("exception")) {
			return CommandResult
				.create(new ReadWriteRegistersExceptionSetter(this));
		}
		return null;
	}
}

/*
 * Parses a custom command's result element: receivedata bytes and an exception element are bound
 * back to the owning parser, and other child names give null.
 */
package app.modbus;

import xml.BytesNode;
import xml.SettingsNode;

final class CustomCommandResultNode
	extends SettingsNode {

	final CustomCommandParser owner;

	CustomCommandResultNode(CustomCommandParser owner) {

		super();
		this.owner = owner;
	}

	@Override
	public SettingsNode getChild(String name) {

		if (name.equals("receivedata"))
			return new BytesNode(new ResultDataBinder(this));
		else if (name.equals("exception"))
			return CommandResult.createExceptionNode(
			                      new CustomCommandExceptionBinder(this));
		else
			return null;
	}
}

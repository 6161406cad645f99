/*
 * Parses the children of a saved write-multiple-registers result and accepts only an exception
 * element, whose value goes to a setter that holds this node. Any other keyword yields null.
 */
package app.modbus;

import xml.SettingsNode;

final class WriteMultipleRegistersResultNode extends SettingsNode {

	final WriteMultipleRegistersParser owner;
	/* Constructors */
	WriteMultipleRegistersResultNode(final WriteMultipleRegistersParser owner) {
		super();
		this.owner = owner;
	}

	/* Methods */

	@Override public SettingsNode getChild(final String kw) {
		SettingsNode node;

		node = null;
		if (kw.equals("exception")) {
			node = CommandResult.createExceptionNode(new WriteMultipleRegistersExceptionSetter(this));
		}
		return node;
	}
}

package app.modbus;

import xml.SettingsNode;

/**
 * Wraps one exception element for the target; any other keyword yields null.
 */
final class ExceptionParser extends SettingsNode {

	final WriteMultipleRegistersParser owner;
	/* Constructors */
	ExceptionParser(final WriteMultipleRegistersParser owner) {
		super();
		this.owner = owner;
	}

	/* Methods */

	@Override public SettingsNode getChild(final String kw) {
		SettingsNode node;

		node = null;
		if (kw.equals("exception")) {
			node = CommandResult.createExceptionNode(new TargetExceptionSetter(this));
		}
		return node;
	}
}

package app.modbus;

import config.SettingsNode;

/**
 * Wraps one exception element for the target; any other keyword yields null.
 */
final class ExceptionParser extends SettingsNode {

	final IntegerTarget owner;
	/* Constructors */
	ExceptionParser(final IntegerTarget owner) {
		super();
		this.owner = owner;
	}

	/* Methods */

	@Override public SettingsNode getChild(final String kw) {
		SettingsNode node;

		node = null;
		if (kw.equals("exception")) {
			node = ExceptionFactory.createNode(new TargetExceptionSetter(this));
		}
		return node;
	}
}

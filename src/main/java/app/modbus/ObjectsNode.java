package app.modbus;

import xml.SettingsNode;

final class ObjectsNode extends SettingsNode {
	final ObjectsHandler owner;

	ObjectsNode(final ObjectsHandler anOwner) {
		super();
		owner = anOwner;
	}

	/**
	 * Handles "objects" and "exception" children; any other key gives null.
	 */
	@Override
	public final SettingsNode getChild(final String key) {
		SettingsNode stack = null;

		if (key.equals("objects"))
			stack = ObjectList.createNode(new ResultSetter(this));
		else if (key.equals("exception"))
			stack = ExceptionFactory.createNode(
					new ObjectsExceptionSetter(this));
		return stack;
	}
}

/*
 * Reads host and port for a ConnectionSettings, limiting the port to 1–65535. It calls fireChanged
 * once when the element closes rather than after each field.
 */
package app.modbus;

import xml.IntNode;
import xml.SettingsNode;
import xml.StringNode;

final class NetworkSettingsNode extends SettingsNode {
	final ConnectionSettings owner;

	NetworkSettingsNode(final ConnectionSettings n) {
		super();
		owner = n;
	}

	@Override
	public final SettingsNode getChild(final String key) {
		SettingsNode stack = null;

		if (key.equals("host"))
			stack = new StringNode(new NetworkHostSetter(this));
		else if (key.equals("port"))
			stack = new IntNode(1, 65535, new PortSetter(this));
		return stack;
	}

	@Override
	public final void onClose() {
		owner.fireChanged();
	}
}

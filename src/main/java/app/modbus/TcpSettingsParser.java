/*
 * Parses the host and port children of saved TCP settings, giving each value to a setter that
 * holds this node, and limits the port to 1 through 65535. Any other keyword yields null. Closing
 * the element makes the owning settings fire a change.
 */
package app.modbus;

import xml.IntegerNode;
import xml.SettingsNode;
import xml.StringNode;

final class TcpSettingsParser extends SettingsNode {

	final ConnectionSettings		owner;

	/* Constructors */

	TcpSettingsParser(final ConnectionSettings owner) {
		super();
		this.owner = owner;
	}

	/* Methods */

	@Override public SettingsNode getChild(final String keyword) {
		SettingsNode node;

		node = null;
		if (keyword.equals("host"))
			node = new StringNode(new HostSetter(this));
		else if (keyword.equals("port"))
			node = new IntegerNode(1, 65535,
					new TcpPortSetter(this));

		return node;
	}

	@Override public void close() {
		owner.fireChanged();
	}
}

/*
 * Dispatches the children of a connection settings element by name: each known name gets a node
 * bound to the matching settings object held by the handler, and an unknown name yields null.
 */
package app.modbus;

import xml.SettingsNode;

/**
 * Bind settings to all input types
 */
final class ConnectionNode extends SettingsNode
{
	private LinkSettingsNode handler;

	ConnectionNode(final LinkSettingsNode handler)
	{
		this.handler = handler;
	}

	/** {@inheritDoc} */
	@Override
	public SettingsNode getChild(final String name)
	{
		if (name.equals("socket"))
		{
			ConnectionSettings settings = handler.settings.socketSettings;
			return (new NetworkSettingsNode(settings));
		}

		else if (name.equals("udpsocket"))
		{
			ConnectionSettings settings = handler.settings.udpSocketSettings;
			return (new TcpSettingsParser(settings));
		}

		else if (name.equals("serial"))
		{
			// The serial node is told whether serial is the currently selected interface, and it
			// gets the handler's error reporter.
			return (handler.settings.serialPorts.createNode(
				handler.selectedInterface.equals("serial"), handler.errors));
		}
		return (null);
	}
}

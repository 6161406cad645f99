package app.modbus;

import settings.SettingsNode;

/**
 * Bind settings to all input types
 */
final class ConnectionNode extends SettingsNode
{
	private ConnectionHandler handler;

	ConnectionNode(final ConnectionHandler handler)
	{
		this.handler = handler;
	}

	/** {@inheritDoc} */
	@Override
	public SettingsNode getChild(final String name)
	{
		// "socket" binds TCP settings. "udpsocket" binds UDP settings through TcpSettingsParser.
		// "serial" is told whether the handler type is serial. Other names give null.
		if (name.equals("socket"))
		{
			TcpSettings settings = handler.owner.tcpSettings;
			return (new NetworkSettingsNode(settings));
		}

		else if (name.equals("udpsocket"))
		{
			ConnectionSettings settings = handler.owner.udpSettings;
			return (new TcpSettingsParser(settings));
		}

		else if (name.equals("serial"))
		{
			return (handler.owner.serialFactory.create(
				handler.type.equals("serial"), handler.serialOptions));
		}
		return (null);
	}
}

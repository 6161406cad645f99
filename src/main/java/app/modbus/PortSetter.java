package app.modbus;

import xml.ValueListener;

/**
 * Sets the port number of the socket settings being loaded.
 */
final class PortSetter implements ValueListener
{
	/**
	 * The port goes to the node owner's settings; a null value throws on unboxing.
	 */
	private NetworkSettingsNode node;

	PortSetter(final NetworkSettingsNode node)
	{
		this.node = node;
	}

	@Override
	public void accept(final Object value)
	{
		// The value is an Integer already checked against 1..65535 by the node.
		node.owner.port = ((Integer) value).intValue();
	}
}

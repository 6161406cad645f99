package app.modbus;

import xml.ValueListener;

/**
 * Set the host
 */
final class NetworkHostSetter implements ValueListener
{
	/**
	 * The parsed host goes to the settings held by the node's owner, not to the node itself.
	 */
	private NetworkSettingsNode node;

	/**
	 * Construct host setter
	 *
	 * @param node
	 *            Node we're binding to
	 */
	NetworkHostSetter(final NetworkSettingsNode node)
	{
		this.node = node;
	}

	/** {@inheritDoc} */
	@Override
	public void accept(final Object value)
	{
		// The value must be a String. It is stored as given, with no trimming or empty check.
		node.owner.host = (String) value;
	}
}

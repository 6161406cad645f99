package app.modbus;

import settings.SettingsNode;

/**
 * Settings node for the result of a request
 */
final class ResultNode extends SettingsNode
{
	final RequestNode request;

	/**
	 * Construct result node
	 *
	 * @param request
	 *            Request node in command
	 */
	ResultNode(final RequestNode request)
	{
		this.request = request;
	}

	/** {@inheritDoc} */
	@Override
	public SettingsNode getChild(final String name)
	{
		// Only "exception" is a known child; any other name gives null.
		if (name.equals("exception"))
			return (ExceptionFactory.create(new ErrorBinding2(this)));

		return (null);
	}
}

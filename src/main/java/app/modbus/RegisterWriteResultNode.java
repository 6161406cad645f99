package app.modbus;

import xml.SettingsNode;

/**
 * Settings node for the result of a request
 */
final class RegisterWriteResultNode extends SettingsNode
{
	/**
	 * Exactly one of these is non-null. Each constructor sets one and nulls the other.
	 */
	final WriteSingleRegisterParser request;
	final MaskWriteCommandParser maskWrite;

	/**
	 * Construct result node
	 *
	 * @param request
	 *            Request node in command
	 */
	RegisterWriteResultNode(final WriteSingleRegisterParser request)
	{
		this.request = request;
		this.maskWrite = null;
	}

	/**
	 * Construct result node
	 *
	 * @param maskWrite
	 *            Mask write command parser
	 */
	RegisterWriteResultNode(final MaskWriteCommandParser maskWrite)
	{
		this.request = null;
		this.maskWrite = maskWrite;
	}

	/** {@inheritDoc} */
	@Override
	public SettingsNode getChild(final String name)
	{
		// Only "exception" is a known child; any other name gives null.
		if (name.equals("exception"))
			return (CommandResult.createExceptionNode(new RegisterWriteExceptionBinding(this)));

		return (null);
	}
}

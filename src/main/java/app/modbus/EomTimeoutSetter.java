package app.modbus;

import xml.ValueListener;

/**
 * Stores a parsed Integer as the result value of the handler's owner.
 */
final class EomTimeoutSetter implements ValueListener
{
	private ConnectionHandler target;

	EomTimeoutSetter (ConnectionHandler target)
	{
		this.target = target;
	} // EomTimeoutSetter

	@Override
	public void accept (Object value)
	{
		Integer v = (Integer) value;

		target.settings.eomTimeout = v;
	} // accept
} // EomTimeoutSetter

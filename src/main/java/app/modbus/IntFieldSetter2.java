package app.modbus;

import xml.ValueListener;

/**
 * Stores a parsed Integer as the result value of the handler's owner.
 */
final class IntFieldSetter2 implements ValueListener
{
	private LinkSettingsNode target;

	IntFieldSetter2 (LinkSettingsNode target)
	{
		this.target = target;
	} // IntFieldSetter2

	@Override
	public void accept (Object value)
	{
		Integer v = (Integer) value;

		target.settings.eomTimeout = v;
	} // accept
} // IntFieldSetter2

package app.modbus;

import xml.ValueListener;

/**
 * Stores a parsed Integer as the end-of-message timeout of the handler's settings.
 */
final class EomTimeoutSetter implements ValueListener
{
	private LinkSettingsNode target;

	EomTimeoutSetter (LinkSettingsNode target)
	{
		this.target = target;
	} // EomTimeoutSetter

	@Override
	public void accept (Object value)
	{
		// The value must be an Integer. Any other type throws ClassCastException.
		Integer v = (Integer) value;

		target.settings.eomTimeout = v;
	} // accept
} // EomTimeoutSetter

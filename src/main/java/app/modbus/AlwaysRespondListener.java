package app.modbus;

import xml.ValueListener;

/**
 * Sets the 'always respond' flag of the connection settings being loaded.
 */
final class AlwaysRespondListener implements ValueListener
{
	private LinkSettingsNode handler;

	AlwaysRespondListener(LinkSettingsNode handler)
	{
		this.handler = handler;
	}

	@Override
	public void accept(Object value)
	{
		// The value must be a Boolean; a null value throws NullPointerException when unboxed.
		handler.settings.alwaysRespond = ((Boolean) value).booleanValue();
	}
}

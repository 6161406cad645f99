package app.modbus;

import events.ChangeListener;
import events.ValueChangeEvent;

/**
 * Copies the receive field's value into the receive value each time the field changes.
 */
final class ReceiveRefresher implements ChangeListener
{
	private GeneralSettingsPanel owner;

	ReceiveRefresher (GeneralSettingsPanel owner)
	{
		this.owner = owner;
	} // ReceiveRefresher

	@Override
	public void accept (ValueChangeEvent event)
	{
		owner.receiveValue.setValue (owner.receiveField.getValue ());
	} // accept
} // ReceiveRefresher

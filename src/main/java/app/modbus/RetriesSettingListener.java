package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Copies the retries setting into its field each time the setting changes.
 */
final class RetriesSettingListener implements ChangeListener
{
	private GeneralSettingsPanel owner;

	RetriesSettingListener (GeneralSettingsPanel owner)
	{
		this.owner = owner;
	} // RetriesSettingListener

	@Override
	public void stateChanged (ChangeEvent event)
	{
		// The field is refreshed from the setting itself, so the event's content plays no part.
		owner.retriesField.setValue (owner.retriesSetting.getValue ());
	} // stateChanged
} // RetriesSettingListener

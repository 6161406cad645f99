package app.modbus;

import event.ChangeListener;
import event.ValueChangeEvent;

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
	public void accept (ValueChangeEvent event)
	{
		owner.retriesField.setValue (owner.retriesSetting.getValue ());
	} // accept
} // RetriesSettingListener

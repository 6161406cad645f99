package app.modbus;

import event.ChangeListener;
import event.ValueChangeEvent;

/**
 * Copies the response timeout setting into its field each time the setting changes.
 */
final class TimeoutSettingListener implements ChangeListener
{
	private GeneralSettingsPanel owner;

	TimeoutSettingListener (GeneralSettingsPanel owner)
	{
		this.owner = owner;
	} // TimeoutSettingListener

	@Override
	public void accept (ValueChangeEvent event)
	{
		owner.timeoutField.setValue (owner.timeoutSetting.getValue ());
	} // accept
} // TimeoutSettingListener

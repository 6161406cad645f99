package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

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
	public void stateChanged (ChangeEvent event)
	{
		// The event is not read, so a repeated event just sets the same value again.
		owner.timeoutField.setValue (owner.timeoutSetting.getValue ());
	} // stateChanged
} // TimeoutSettingListener

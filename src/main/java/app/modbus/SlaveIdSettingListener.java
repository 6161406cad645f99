package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Copies the slave ID setting into its field each time the setting changes.
 */
final class SlaveIdSettingListener implements ChangeListener
{
	private GeneralSettingsPanel target;

	SlaveIdSettingListener (GeneralSettingsPanel target)
	{
		this.target = target;
	} // SlaveIdSettingListener

	@Override
	public void stateChanged (ChangeEvent event)
	{
		// The field is refreshed from the setting itself, so the event's content is not used.
		target.slaveIdField.setValue (target.slaveIdSetting.getValue ());
	} // stateChanged
} // SlaveIdSettingListener

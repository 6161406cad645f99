package app.modbus;

import event.ChangeListener;
import event.ValueChangeEvent;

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
	public void accept (ValueChangeEvent event)
	{
		target.slaveIdField.setValue (target.slaveIdSetting.getValue ());
	} // accept
} // SlaveIdSettingListener

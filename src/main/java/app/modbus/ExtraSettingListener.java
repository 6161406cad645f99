package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Copies the extra setting into its field each time the setting changes.
 */
final class ExtraSettingListener implements ChangeListener {
	private GeneralSettingsPanel owner;

	ExtraSettingListener(GeneralSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent event) {
		// No comparison is made first; every change event rewrites the field with the current
		// setting.
		owner.extraField.setValue(owner.extraSetting.getValue());
	}
}

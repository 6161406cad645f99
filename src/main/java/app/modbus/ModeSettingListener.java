package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Copies the mode setting into its field each time the setting changes.
 */
final class ModeSettingListener implements ChangeListener {
	private GeneralSettingsPanel owner;

	ModeSettingListener(GeneralSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent event) {
		// The event itself is ignored; the value is always reread from the setting.
		owner.modeField.setValue(owner.modeSetting.getValue());
	}
}

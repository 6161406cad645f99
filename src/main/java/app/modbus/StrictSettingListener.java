package app.modbus;

/**
 * Copies one way only, from the setting to the field.
 */
final class StrictSettingListener implements event.ChangeListener {

	private GeneralSettingsPanel owner;
	
	
	StrictSettingListener(GeneralSettingsPanel owner) {
		this.owner = owner;
	}
	
	//
	// Implement event.ChangeListener
	//
	public void stateChanged(event.ChangeEvent e) {
		// Passes the setting's current value to its field, whatever the event.
		owner.strictField.setValue(owner.strictSetting.getValue());
	}
}

package app.modbus;

/**
 * Enables the fields of the general settings panel when the state flags
 * allow editing them.
 */
final class GeneralModeListener implements ResultListener {
	private GeneralSettingsPanel panel;

	GeneralModeListener(GeneralSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void statusChanged(FlagSet mode) {
		// Only the sendsRequests flag decides; every other flag in the set is ignored here.
		boolean enable = mode.sendsRequests;
		// The mode and extra fields may be absent, so they are checked for null; the others are
		// assumed present.
		if (panel.modeField != null) {
			panel.modeField.setEnabled(enable);
		}
		panel.slaveIdField.setEnabled(enable);
		panel.retriesField.setEnabled(enable);
		panel.timeoutField.setEnabled(enable);
		panel.delayField.setEnabled(enable);
		if (panel.extraField != null) {
			panel.extraField.setEnabled(enable);
		}
		panel.maxPduField.setEnabled(enable);
		panel.enforceCountField.setEnabled(enable);
		panel.strictField.setEnabled(enable);
		panel.longMessagesField.setEnabled(enable);
		// Apply and Reset stay disabled unless the mode allows editing and the fields differ from
		// the settings.
		panel.setEditable(enable && panel.differsFromSettings());
	}
}

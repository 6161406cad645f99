package app.modbus;

/**
 * A listener that updates the settings fields for the editable status.
 */
final class StatusListener implements ResultListener {
    private GeneralSettingsPanel owner;

    /**
     * Initialise a new instance
     *
     * @param owner
     *            The parent GeneralSettingsPanel
     */
    StatusListener(GeneralSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void statusChanged(FlagSet editable) {
        // When there is no mode field, only the refresh runs.
        if (owner.modeField != null) {
            owner.modeField.setValue(owner.modeSetting.getValue());
            owner.modeField.setEnabled(editable.writable);
            // The three master fields are enabled exactly when the extra field is disabled.
            owner.retriesField.setEnabled(!editable.listensAsSlave);
            owner.timeoutField.setEnabled(!editable.listensAsSlave);
            owner.delayField.setEnabled(!editable.listensAsSlave);
            owner.extraField.setEnabled(editable.listensAsSlave);
        }
        owner.setEditable(owner.differsFromSettings());
    }
}

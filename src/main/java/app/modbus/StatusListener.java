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
        // When there is no value field, only the refresh runs.
        if (owner.valueField != null) {
            owner.valueField.setValue(owner.source.getValue());
            owner.valueField.setEnabled(editable.writable);
            // The three edit fields are enabled exactly when the visible field is disabled.
            owner.firstEditField.setEnabled(!editable.visible);
            owner.secondEditField.setEnabled(!editable.visible);
            owner.thirdEditField.setEnabled(!editable.visible);
            owner.visibleField.setEnabled(editable.visible);
        }
        owner.refresh(owner.currentState());
    }
}

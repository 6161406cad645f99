package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Copies one way, from the setting to the general settings field.
 */
final class EnforceCountSettingListener
        implements ChangeListener {
    private GeneralSettingsPanel owner;

    EnforceCountSettingListener(GeneralSettingsPanel owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent e) {
        // Copies the setting's value to its field on every change.
        owner.enforceCountField.setValue(owner.enforceCountSetting.getValue());
    }
}

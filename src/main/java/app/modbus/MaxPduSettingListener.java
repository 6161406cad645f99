package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Keeps the general settings panel's max PDU field in step with the max PDU setting.
 */
final class MaxPduSettingListener implements ChangeListener {
    private GeneralSettingsPanel owner;

    MaxPduSettingListener(GeneralSettingsPanel owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent event) {
        Object val;

        // Copies the setting's current value into its field on every change, whatever the event
        // says.
        val = owner.maxPduSetting.getValue();
        owner.maxPduField.setValue(val);
    }

}

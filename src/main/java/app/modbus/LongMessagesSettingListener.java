package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Change listener that copies a setting of the general settings panel
 * to its field
 * 
 */
final class LongMessagesSettingListener implements ChangeListener {
    /**
     * The panel whose long-messages field mirrors its setting. Values are copied from the setting
     * to the field only.
     */
    private GeneralSettingsPanel gP;

    /**
     * Constructor
     * 
     * @param p
     *            general settings panel
     */
    LongMessagesSettingListener(GeneralSettingsPanel p) {
        this.gP = p;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        // The setting value is copied without checking; the field receives whatever the setting
        // holds.
        this.gP.longMessagesField
            .setValue(this.gP.longMessagesSetting
                .getValue());
    }
}

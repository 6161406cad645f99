package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Change listener that copies the field value of the general settings panel
 * to its target
 * 
 */
final class ValueCommitListener implements ChangeListener {
    private GeneralSettingsPanel gP;

    /**
     * Constructor
     * 
     * @param p
     *            general settings panel
     */
    ValueCommitListener(GeneralSettingsPanel p) {
        this.gP = p;
    }

    @Override
    public void changed(ChangeEvent event) {
        // The field value is copied without checking; the target receives whatever the field
        // holds.
        this.gP.target
            .setValue((Object) this.gP.field
                .getValue());
    }
}

/*
 * Turns the mode string from the settings into two values on the slave settings: the operating
 * mode and the poll flag. Unknown names are reported as a ValueException.
 */
package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;

final class ModeSelectionListener implements ValueListener {
    private SlaveSettingsParser owner;

    ModeSelectionListener(SlaveSettingsParser owner) {
        this.owner = owner;
    }

    @Override
    public void setValue(Object value) throws ValueException {
        String modeName = (String)value;

        try {
            // "master_manual" is not an OperatingMode name. It stands for master mode with the master
            // flag cleared.
            if (modeName.equals("master_manual")) {
                this.owner.owner.mode.setValue(OperatingMode.master);
                this.owner.owner.poll.setValue(false);
            } else {
                // For example "master" sets mode master and poll true, while any other valid mode
                // name sets poll false; "master_manual" gives master with poll false.
                this.owner.owner.mode.setValue(OperatingMode.valueOf(modeName));
                this.owner.owner.poll.setValue(modeName.equals("master"));
            }
        } catch (IllegalArgumentException error) {
            // valueOf throws IllegalArgumentException for a name that is not an OperatingMode; it
            // is rethrown as a ValueException with the same message.
            throw new ValueException(error.getMessage());
        }
    }
}

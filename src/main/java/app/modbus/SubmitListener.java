package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class SubmitListener
        implements ChangeListener {
    private GeneralSettingsPanel owner;

    SubmitListener(GeneralSettingsPanel owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent e) {
        // Copies the held value to the listener on every change.
        owner.valueListener.setValue(owner.valueHolder.getValue());
    }
}

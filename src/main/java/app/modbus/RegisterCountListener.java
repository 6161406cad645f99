package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class RegisterCountListener
        implements ChangeListener {
    private WriteRegistersPanel owner;

    RegisterCountListener(WriteRegistersPanel owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent e) {
        // The table is resized only once adjusting ends. The event is forwarded either way.
        if (!e.isAdjusting()) {
            // countField must hold an Integer. For example, a settled count of 3 resizes the table
            // to 3 values.
            owner.valuesModel.resize((Integer)owner.countField.getValue());
        }
        owner.listeners.fire(e);
    }
}

package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class ValueChangeListener
        implements ChangeListener {
    private WriteRegistersPanel owner;

    ValueChangeListener(WriteRegistersPanel owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent e) {
        // The table is resized only once adjusting ends. The event is forwarded either way.
        if (!e.isAdjusting()) {
            owner.valuesModel.resize((Integer)owner.countField.getValue());
        }
        owner.listeners.fireEvent(e);
    }
}

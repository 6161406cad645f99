package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import uk.co.norrotec.util.ValueType;

/**
 * Listener to the data type field of the write registers panel.
 */
final class RegisterDataTypeListener implements ChangeListener {
    private WriteRegistersPanel owner;

    RegisterDataTypeListener(WriteRegistersPanel owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent e) {
        // The table takes the new type only once adjusting ends. The event is forwarded either way.
        if (!e.isAdjusting()) {
            // typeField must hold a ValueType, or the cast throws ClassCastException.
            owner.valuesModel.setDataType((ValueType)owner.typeField.getValue());
        }
        owner.listeners.fire(e);
    }
}

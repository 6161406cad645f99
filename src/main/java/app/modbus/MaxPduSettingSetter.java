package app.modbus;

import xml.ValueListener;

final class MaxPduSettingSetter
        implements ValueListener {
    private SettingsHolder owner;

    MaxPduSettingSetter(SettingsHolder owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) {
        // Pushes the value into the target's data type field, which may fire its own listeners.
        owner.owner.maxPdu.setValue((Integer)value);
    }

}

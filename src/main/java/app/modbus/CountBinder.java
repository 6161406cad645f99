package app.modbus;

import xml.ValueListener;

final class CountBinder
        implements ValueListener {
    private MaskWriteCommandParser owner;

    CountBinder(MaskWriteCommandParser owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) {
        // Stores the count. A null value is stored as null.
        owner.slaveId = (Integer)value;
    }
}

package app.modbus;

import xml.ValueListener;

final class IntegerFieldBinder
        implements ValueListener {
    private WriteMultipleRegistersParser owner;

    IntegerFieldBinder(WriteMultipleRegistersParser owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) {
        // The cast assumes an Integer. A null is stored as null.
        owner.type = (Integer)value;
    }
}

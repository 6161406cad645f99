package app.modbus;

import config.ValueListener;

final class IntegerFieldBinder
        implements ValueListener {
    private IntegerHolder owner;

    IntegerFieldBinder(IntegerHolder owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) {
        // The cast assumes an Integer. A null is stored as null.
        owner.value = (Integer)value;
    }
}

package app.modbus;

import config.ValueListener;

final class IntegerBinder
        implements ValueListener {
    private IntegerCell owner;

    IntegerBinder(IntegerCell owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) {
        // Stores the new value. A non-Integer throws ClassCastException.
        owner.value = (Integer)value;
    }
}

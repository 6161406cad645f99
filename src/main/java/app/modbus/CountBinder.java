package app.modbus;

import config.ValueListener;

final class CountBinder
        implements ValueListener {
    private CountHolder owner;

    CountBinder(CountHolder owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) {
        // Stores the count. A null value is stored as null.
        owner.value = (Integer)value;
    }
}

package app.modbus;

import xml.ValueListener;

final class IndexBinder
        implements ValueListener {
    private RegisterElementParser owner;

    IndexBinder(RegisterElementParser owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) {
        // Writes the index into the held value, which must be non-null.
        owner.register.address = (Integer)value;
    }
}

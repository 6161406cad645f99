/*
 * Stores each parsed value, cast to Integer, as the address of the register being parsed.
 */
package app.modbus;

import xml.ValueListener;

final class RegisterElementAddressSetter
        implements ValueListener {
    private RegisterElementParser owner;

    RegisterElementAddressSetter(RegisterElementParser owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) {
        owner.register.address = (Integer)value;
    }
}

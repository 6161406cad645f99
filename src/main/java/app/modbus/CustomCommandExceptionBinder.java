/*
 * Stores each parsed value, cast to ModbusException, as the error of the result node's owner; any
 * other type fails the cast.
 */
package app.modbus;

import xml.ValueListener;
import modbus.ModbusException;

final class CustomCommandExceptionBinder
        implements ValueListener {
    private CustomCommandResultNode owner;

    CustomCommandExceptionBinder(CustomCommandResultNode owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) {
        owner.owner.error = (ModbusException)value;
    }
}

package app.modbus;

import config.ValueListener;
import modbus.ModbusException;

final class ErrorBinder
        implements ValueListener {
    private ErrorHolder owner;

    ErrorBinder(ErrorHolder owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) {
        // Sets the error on the target. A null value clears it.
        owner.target.error = (ModbusException)value;
    }
}

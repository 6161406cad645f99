package app.modbus;

import xml.ValueListener;
import modbus.ModbusException;

/**
 * Stores a received error value in the settings context.
 */
final class ErrorValueListener implements ValueListener {
    private ErrorSettings target;

    ErrorValueListener(ErrorSettings target) {
        this.target = target;
    }

    @Override
    public void setValue(Object o) {
        // A null value clears the stored error, and so means no error is expected.
        ModbusException error = (ModbusException)o;

        this.target.context.error = error;
    }
}

package app.modbus;

import xml.ValueListener;
import modbus.ModbusException;

/**
 * Stores a received error value in the owner of the result element.
 */
final class ErrorValueListener implements ValueListener {
    private CustomCommandResultNode target;

    ErrorValueListener(CustomCommandResultNode target) {
        this.target = target;
    }

    @Override
    public void setValue(Object o) {
        // A null value clears the stored error, and so means no error is expected.
        ModbusException error = (ModbusException)o;

        this.target.owner.error = error;
    }
}

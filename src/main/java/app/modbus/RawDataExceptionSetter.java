/*
 * Receives a parsed Modbus exception and stores it as the result in the raw data command parser
 * behind the owning result node.
 */
package app.modbus;

import modbus.ModbusException;
import xml.ValueListener;

final class RawDataExceptionSetter implements ValueListener {
    private RawDataResultNode owner;

    RawDataExceptionSetter(final RawDataResultNode owner) {
        super();
        this.owner = owner;
    }

    public final void accept(final Object value) {
        ModbusException ex;

        ex = (ModbusException)value;
        owner.owner.result = ex;
    }
}

/*
 * Stores a parsed exception as the error of the command parser that owns the result node, reached
 * through owner.owner.
 */
package app.modbus;

import modbus.ModbusException;
import xml.ValueListener;

final class DiscreteInputsExceptionSetter implements ValueListener {
    private ReadDiscreteInputsResultNode owner;

    DiscreteInputsExceptionSetter( ReadDiscreteInputsResultNode argOwner ) {
        super();
        owner = argOwner;
    }

    public void accept( Object object ) {
        ModbusException exception = (ModbusException) object;
        owner.owner.error = exception;
    }
}

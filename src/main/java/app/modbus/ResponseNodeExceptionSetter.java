package app.modbus;

import modbus.ModbusException;
import xml.ValueListener;

final class ResponseNodeExceptionSetter implements ValueListener {
    private RawDataResultNode owner;

    ResponseNodeExceptionSetter( RawDataResultNode argOwner ) {
        super();
        owner = argOwner;
    }

    /**
     * Records the parsed exception on the response node's owner.
     */
    public void accept( Object object ) {
        // Anything other than a ModbusException fails the cast; null is stored as null.
        ModbusException exception = (ModbusException) object;
        owner.owner.result = exception;
    }
}

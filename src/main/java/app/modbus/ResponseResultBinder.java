/*
 * Stores the parsed Modbus exception in the parser that is reached through the exception status
 * result node.
 */
package app.modbus;

import xml.ValueListener;
import modbus.ModbusException;

/**
 * Binder to the result exception of a response.
 */

final class ResponseResultBinder implements ValueListener
{
    private ExceptionStatusResultNode owner;

    ResponseResultBinder(ExceptionStatusResultNode owner)
    {
        this.owner = owner;
    }

    @Override
    public void accept(Object value)
    {
        ModbusException e = (ModbusException)value;
        // The exception is written to owner.parser, not to the node itself.
        owner.parser.exception = e;
    }
}

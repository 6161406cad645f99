/*
 * Stores the parsed boolean "comparevalues" flag on the holding registers parser.
 */
package app.modbus;

import xml.ValueListener;

/**
 * Binder to "comparevalues" field associated with a register-access command.
 */

final class RegisterCompareValuesBinder implements ValueListener
{
    private ReadHoldingRegistersParser owner;

    RegisterCompareValuesBinder(ReadHoldingRegistersParser owner)
    {
        this.owner = owner;
    }

    @Override
    public void accept(Object value)
    {
        // The value is expected to be a Boolean; any other type fails the cast.
        Boolean newResult = (Boolean)value;
        owner.compareValues = newResult;
    }
}

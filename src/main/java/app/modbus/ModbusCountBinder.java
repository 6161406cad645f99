package app.modbus;

import xml.ValueListener;

/**
 * Binder to 'count' field associated with a Modbus command.
 */

final class ModbusCountBinder implements ValueListener
{
    private ModbusCommandParser owner;

    ModbusCountBinder(ModbusCommandParser owner)
    {
        this.owner = owner;
    }

    @Override
    public void accept(Object value)
    {
        // The count is stored as given, without range checks.
        Integer newCount = (Integer)value;
        owner.count = newCount;
    }
}

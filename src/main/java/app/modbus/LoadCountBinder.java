package app.modbus;

import xml.ValueListener;

/**
 * Binder to 'count' field associated with a register-access command.
 */

final class LoadCountBinder implements ValueListener
{
    private ReadWriteRegistersCommandParser owner;

    LoadCountBinder(ReadWriteRegistersCommandParser owner)
    {
        this.owner = owner;
    }

    @Override
    public void accept(Object value)
    {
        // The count is stored as given, without range checks.
        Integer newCount = (Integer)value;
        owner.readCount = newCount;
    }
}

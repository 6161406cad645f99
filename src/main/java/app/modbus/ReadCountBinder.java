package app.modbus;

import xml.ValueListener;

/**
 * Binder to 'readcount' field associated with a register-access command.
 */

final class ReadCountBinder implements ValueListener
{
    /**
     * Writes readCount on the parser given at construction; the value must be an Integer.
     */
    private ReadWriteRegistersCommandParser owner;

    ReadCountBinder(ReadWriteRegistersCommandParser owner)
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

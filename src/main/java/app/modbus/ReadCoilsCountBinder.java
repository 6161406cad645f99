package app.modbus;

import xml.ValueListener;

/**
 * Binder to 'count' field associated with a Modbus command.
 */

final class ReadCoilsCountBinder implements ValueListener
{
    private ReadCoilsParser owner;

    /**
     * ReadCoilsParser wraps this binder in an IntegerElement bounded to 1 through 2040.
     */
    ReadCoilsCountBinder(ReadCoilsParser owner)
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

/*
 * Stores a parsed byte array as the comparison data on the owner of the custom command result
 * node.
 */
package app.modbus;

import xml.ValueListener;

/**
 * Binder to data associated with response command result.
 */

final class ResultDataBinder implements ValueListener
{
    private CustomCommandResultNode owner;

    ResultDataBinder(CustomCommandResultNode owner)
    {
        this.owner = owner;
    }

    @Override
    public void accept(Object value)
    {
        byte[] newData = (byte[])value;
        owner.owner.compareData = newData;
    }
}

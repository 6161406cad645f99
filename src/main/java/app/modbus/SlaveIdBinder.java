package app.modbus;

import xml.ValueListener;

/**
 * Binder to slave-id associated with a compare command.
 */

final class SlaveIdBinder implements ValueListener
{
    private CommEventCounterParser owner;

    SlaveIdBinder(CommEventCounterParser owner)
    {
        this.owner = owner;
    }

    @Override
    public void accept(Object value)
    {
        // The value must be an Integer.
        Integer num = (Integer)value;
        owner.slaveId = num;
    }
}

package app.modbus;

import modbus.RegisterAccessor;
import modbus.RegisterLayout;

/**
 * Register accessor with value size as a fixed value.
 */

final class FixedValueSizeAccessor extends RegisterAccessor
{
    /**
     * One size shared by every value this accessor handles.
     */
    private final int valueSize;

////////////////////////////////////////////////////////////////////////

    /**
     * Create the accessor.
     *
     * @param   valueSize   size of one value
     * @param   layout  layout used to access registers
     */

    FixedValueSizeAccessor(int valueSize, RegisterLayout layout)
    {
        super(layout, null);
        this.valueSize = valueSize;
    }

////////////////////////////////////////////////////////////////////////

    @Override
    public int getValueSize(int index)
    {
        // The index is ignored: for example, with valueSize 2 every value reports 2.
        return valueSize;
    }
}

/*
 * Register accessor in which every address reads as 255 when built read-only and 0 otherwise. Its
 * value size and coil byte size are zero.
 */
package app.modbus;

import modbus.AddressMap;
import modbus.RegisterAccessor;
import modbus.RegisterLayout;

/**
 * Register accessor whose values are either all 255 or all 0.
 */
final class FixedRegisterSource extends RegisterAccessor {
    private boolean readOnly;

    FixedRegisterSource(boolean readOnly, RegisterLayout layout) {
        super(layout, null);
this.readOnly = readOnly;
        AddressMap map = getAddressMap();

        // 65536 entries cover every 16-bit coil address, 0 through 65535.
        map.getCoilMap().setSize(65536);
    }

    @Override
    public final int getValueSize(int address) {
        return 0;
    }

    @Override
    public final int getCoilByteSize() {
        return 0;
    }

    @Override
    public final long getLongValue(int address) {
        return readOnly ? 255 : 0;
    }
}

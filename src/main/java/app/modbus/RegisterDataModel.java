/*
 * Exposes a single Value as register data: for every address it reports that value's size, float
 * flag, and long or double value.
 */
package app.modbus;

import modbus.RegisterAccessor;
import modbus.RegisterLayout;
import uk.co.norrotec.util.Value;

/** Provides the values of a single register. */
final class RegisterDataModel extends RegisterAccessor {
    // Register address is ignored
    private Value register;
    
    RegisterDataModel(final Value register, 
            RegisterLayout options) {
        // The base class receives the layout and null; each getter below ignores its address
        // argument and answers from the one value.
        super(options, null);
        this.register = register;
    }

    @Override
    public final int getValueSize(int address) {
        return register.getType().getSize();
    }

    @Override
    public final boolean isFloatRegister(int address) {
        return register.getType().isFloat();
    }

    @Override
    public final long getLongValue(int address) {
        return register.longValue();
    }

    @Override
    public final double getDoubleValue(int address) {
        return register.doubleValue();
    }
}

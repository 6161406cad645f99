package app.modbus;

import xml.ValueListener;

/**
 * Binds the integer parsed from the slave ID element to the mask write command parser.
 */
final class MaskWriteSlaveIdSetter
        implements ValueListener {
    private MaskWriteCommandParser owner;

    MaskWriteSlaveIdSetter(MaskWriteCommandParser owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) {
        // Stores the slave ID. A null value is stored as null.
        owner.slaveId = (Integer)value;
    }
}

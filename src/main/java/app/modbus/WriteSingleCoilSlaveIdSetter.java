/*
 * Stores each parsed value, cast to Integer, as the slave ID on the single-coil parser.
 */
package app.modbus;

import xml.ValueListener;

final class WriteSingleCoilSlaveIdSetter
        implements ValueListener {
    private WriteSingleCoilParser owner;

    WriteSingleCoilSlaveIdSetter(WriteSingleCoilParser owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) {
        owner.slaveId = (Integer)value;
    }
}

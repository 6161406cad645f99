/*
 * Stores each parsed value, cast to Integer, as the start address on the write-multiple-registers
 * parser.
 */
package app.modbus;

import xml.ValueListener;

final class WriteMultipleRegistersAddressSetter
        implements ValueListener {
    private WriteMultipleRegistersParser owner;

    WriteMultipleRegistersAddressSetter(WriteMultipleRegistersParser owner) {
        this.owner = owner;
    }

    public final void valueChanged(Object value) {
        owner.address = (Integer)value;
    }
}

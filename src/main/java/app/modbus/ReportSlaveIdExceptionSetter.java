/*
 * Stores a parsed ModbusException in the error field of the data node's owner, replacing any
 * earlier value.
 */
package app.modbus;

import modbus.ModbusException;
import xml.ValueListener;

final class ReportSlaveIdExceptionSetter implements ValueListener {
    private DataNode node;

    ReportSlaveIdExceptionSetter(DataNode node) {
        this.node = node;
    }

    public final void accept(Object value) {
        ModbusException exception = (ModbusException) value;
        this.node.owner.error = exception;
    }
}

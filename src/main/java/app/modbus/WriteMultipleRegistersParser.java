/*
 * Collects a write multiple registers command from its child elements into package fields, which
 * the setter objects write. On endElement it checks that the name and data are present and passes
 * one new command to the listener. Slave id, address, type, radix and result are optional.
 */
package app.modbus;

import modbus.ModbusException;
import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueType;
import xml.SettingsNode;
import xml.ValueListener;

/**
 * Parses a register command element and passes the command to a listener.
 */
final class WriteMultipleRegistersParser extends SettingsNode {
    private final ValueListener listener;

    String name;
    int slaveId;
    int address;
    ValueType type;
    int radix;
    Value [] data;
    ModbusException result;

    WriteMultipleRegistersParser(final ValueListener listener) {
        this.listener = listener;
        this.name = "";
        // Defaults used when the element omits them: slave 1, address 0, int16 values in radix 10.
        this.slaveId = 1;
        this.address = 0;
        this.type = ValueType.int16;
        this.radix = 10;
        this.data = null;
        this.result = null;
    }

    @Override
    public final SettingsNode childElement(final String name) {
        // The integer elements limit slave id to 0..255 and address to 0..0xFFFF. data is parsed
        // with the type and radix current when it opens, so type and radix must come before data
        // to take effect; xdata always parses in radix 16.
        if (name.equals("name"))
            return new xml.TextElement(new WriteMultipleRegistersNameSetter(this));
        else if (name.equals("slaveid"))
            return new xml.IntegerElement(0, 255, new WriteMultipleRegistersSlaveIdSetter(this));
        else if (name.equals("address"))
            return new xml.IntegerElement(0, 0xFFFF,
                                      new WriteMultipleRegistersAddressSetter(this));
        else if (name.equals("type"))
            return new xml.TextElement(new WriteMultipleRegistersTypeSetter(this));
        else if (name.equals("radix"))
            return new xml.TextElement(new WriteMultipleRegistersRadixSetter(this));
        else if (name.equals("xdata"))
            return new xml.BytesNode(type, 16, new RequestXDataBinding(this));
        else if (name.equals("data"))
            return new xml.BytesNode(type, radix, new ArrayValueSetter(this));
        else if (name.equals("result"))
            return new WriteMultipleRegistersResultNode(this);
        else
            return null;
    }

    @Override
    public final void endElement(final String name) throws ValueException {
        WriteMultipleRegistersCommand cmd;

        // A non-empty argument is rejected as a value the element may not carry.
        if (!name.equals(""))
            throw new ValueException("Value not allowed");
        if (this.name.equals(""))
            throw new ValueException("<name> missing");
        // Only name and data are required; the other fields keep their constructor defaults.
        if (data == null)
            throw new ValueException("<data> missing");
        cmd = new WriteMultipleRegistersCommand(this.name, slaveId, address, type,
                                       radix, data, result);
        listener.accept(cmd);
    }
}

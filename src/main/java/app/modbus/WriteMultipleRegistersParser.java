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
    int type;
    /**
     * Despite its name, this holds the value type, defaulting to int16; it is passed to the values
     * elements.
     */
    ValueType radix;
    int pollCount;
    Value [] data;
    ModbusException result;

    WriteMultipleRegistersParser(final ValueListener listener) {
        this.listener = listener;
        this.name = "";
        // Defaults used when the element omits them: slave 1, type 0, 10 values to poll.
        this.slaveId = 1;
        this.type = 0;
        this.radix = ValueType.int16;
        this.pollCount = 10;
        this.data = null;
        this.result = null;
    }

    @Override
    public final SettingsNode childElement(final String name) {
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
            return new xml.ValuesElement(radix, 16, new RequestXDataBinding(this));
        else if (name.equals("data"))
            return new xml.ValuesElement(radix, pollCount, new ArrayValueSetter(this));
        else if (name.equals("result"))
            return new WriteMultipleRegistersResultNode(this);
        else
            return null;
    }

    @Override
    public final void endElement(final String name) throws ValueException {
        WriteMultipleRegistersCommand cmd;

        // The element takes no value; <name> and <data> are required, and <result> is optional.
        if (!name.equals(""))
            throw new ValueException("Value not allowed");
        if (this.name.equals(""))
            throw new ValueException("<name> missing");
        if (data == null)
            throw new ValueException("<data> missing");
        cmd = new WriteMultipleRegistersCommand(this.name, slaveId, type, radix,
                                       pollCount, data, result);
        listener.accept(cmd);
    }
}

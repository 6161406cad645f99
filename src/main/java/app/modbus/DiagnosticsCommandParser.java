/*
 * Builds one diagnostics command from settings elements. getChild gives each named child element a
 * node whose listener writes into this parser's fields. commit then checks the collected fields,
 * builds a DiagnosticsCommand and passes it to the parent listener. Fields keep their constructor
 * defaults when their element is absent.
 */
package app.modbus;

import xml.BooleanNode;
import xml.IntegerNode;
import xml.SettingsNode;
import xml.StringNode;
import xml.ValueListener;
import modbus.ModbusException;
import uk.co.norrotec.util.ValueException;

/**
 * Collects the fields of one diagnostics command from settings children. It hands a
 * DiagnosticsCommand to the parent only on commit.
 */
final class DiagnosticsCommandParser extends SettingsNode {
    private final ValueListener parent;

    String name;
    int slaveId;
    int subFunction;
    int radix;
    int sendData;
    boolean compareValues;
    int receivedData;
    ModbusException result;

    /**
     * Defaults used when an element is missing: slave 1, sub-function 1, radix 10, send and
     * received data 0, comparison on and no expected error.
     */
    DiagnosticsCommandParser(ValueListener parent) {
        this.parent = parent;
        this.name = "";
        this.slaveId = 1;
        this.subFunction = 1;
        this.radix = 10;
        this.sendData = 0;
        this.compareValues = true;
        this.receivedData = 0;
        this.result = null;
    }

    @Override
    public SettingsNode getChild(String name) {
        if (name.equals("name")) return new StringNode(new DiagnosticsNameSetter(this));
        if (name.equals("slaveid")) return new IntegerNode(1, 255, new SlaveIdListener(this));
        // Each IntegerNode is given its allowed range, for example 1 to 255 for the slave id.
        if (name.equals("subfunction"))
            return new IntegerNode(0, 20, new SubFunctionBinder(this));
        if (name.equals("radix"))
            return new StringNode(new RadixValidator(this));
        // this.radix is read when this child is created, so send data is parsed in the radix set
        // so far, or 10 if no radix has been read yet; a radix element that comes later does not
        // affect it.
        if (name.equals("senddata"))
            return new IntegerNode(0, 65535, this.radix, new DiagnosticsSendDataSetter(this));
        if (name.equals("comparevalues"))
            return new BooleanNode(new DiagnosticsCompareFlagBinder(this));
        if (name.equals("result")) return new DiagnosticsResultNode(this);
        // Unknown element names get no node.
        return null;
    }

    @Override
    public void commit(String value) throws ValueException {
        // The command element itself may not carry text, only child elements.
        if ( !value.equals("")) throw new ValueException("Value not allowed");
        // The name starts empty, so an empty string here means no name element gave one.
        if (this.name.equals("")) throw new ValueException("<name> missing");
        // When an error result is expected, the received data is reset to 0, because no values will be
        // shown.
        if (this.result != null) this.receivedData = 0;
        DiagnosticsCommand step = new DiagnosticsCommand(this.name, this.slaveId, this.subFunction, this.radix, this.sendData,
            this.compareValues, this.result, this.receivedData);
        // The parent receives the command only after both checks have passed.
        this.parent.setValue(step);
    }
}

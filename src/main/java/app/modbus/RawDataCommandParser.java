/*
 * Collects the name, send bytes, compare flag and recorded result of a raw data command into
 * package fields, which the child binders write. When the element closes, endElement checks that
 * the required parts are present and passes one new RawDataCommand to the listener.
 */
package app.modbus;

import modbus.ModbusException;
import uk.co.norrotec.util.ValueException;
import xml.BooleanNode;
import xml.BytesNode;
import xml.SettingsNode;
import xml.TextElement;
import xml.ValueListener;

/**
 * Parses a raw data command element and passes the command to a listener.
 */
final class RawDataCommandParser extends SettingsNode {
    private final ValueListener listener;
    String name;
    byte[] sendData;
    boolean compareValues;
    byte[] expected;
    ModbusException result;

    RawDataCommandParser(final ValueListener listener) {
        this.listener = listener;
        // An empty name and null send data mark the required parts as not yet seen; comparison
        // defaults to on.
        this.name = "";
        this.sendData = null;
        this.compareValues = true;
        this.expected = null;
        this.result = null;
    }

    @Override
    public final SettingsNode childElement(final String name) {
        if (name.equals("name"))
            return new TextElement(new NameBinder(this));
        else if (name.equals("senddata"))
            return new BytesNode(new SendDataBinder(this));
        else if (name.equals("comparevalues"))
            return new BooleanNode(new RawDataCompareSetter(this));
        else if (name.equals("result"))
            return new RawDataResultNode(this);
        else
            return null;
    }

    @Override
    public final void endElement(final String name) throws ValueException {
        RawDataCommand cmd;

        // A non-empty argument is rejected as a value the element may not carry.
        if (!name.equals(""))
            throw new ValueException("Value not allowed");
        if (this.name.equals(""))
            throw new ValueException("<name> missing");
        if (sendData == null)
            throw new ValueException("<senddata> missing");
        // Expected bytes become empty when absent, and also when a recorded exception result is
        // present, so an exception result never comes with expected data.
        if (expected == null)
            expected = new byte[0];
        else if (result != null)
            expected = new byte[0];
        cmd = new RawDataCommand(this.name, sendData, compareValues, result,
                                 expected);
        listener.accept(cmd);
    }
}

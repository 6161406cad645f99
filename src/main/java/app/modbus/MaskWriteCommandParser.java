/*
 * Parses a mask-write command element. Each child element is bound to one package-private field
 * through its own setter, and fields that are never given keep the defaults set in the
 * constructor. Commit checks that the element has no text and that the required fields are
 * present. It then builds a MaskWriteRegisterCommand and hands it to the listener.
 */
package app.modbus;

import xml.IntNode;
import xml.NumberNode;
import xml.SettingsNode;
import xml.StringNode;
import xml.ValueListener;
import modbus.ModbusException;

import uk.co.norrotec.util.ValueType;
import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueException;

/**
 * Parser for mask-write commands.
 */

final class MaskWriteCommandParser extends SettingsNode
{
    /**
     * Receives the finished command from commit.
     */
    private final ValueListener listener;

    String name;
    int    slaveId;
    int    address;
    ValueType dataType;
    int    radix;
    Value orMask;
    Value andMask;
    ModbusException result;

////////////////////////////////////////////////////////////////////////

    MaskWriteCommandParser(ValueListener listener)
    {
        this.listener = listener;

        name = "";
        // These defaults apply when the child is absent: slave 1, address 0, type int16 and radix
        // 10; the result stays null unless a result child sets it.
        slaveId = 1;
        address = 0;
        dataType = ValueType.int16;
        radix = 10;
        orMask = null;
        andMask = null;
        result = null;
    }

////////////////////////////////////////////////////////////////////////

    @Override
    public SettingsNode getChild(String qname)
    {
        if (qname.equals("name"))
            return new StringNode(new MaskWriteNameSetter(this));
        // IntNode limits the slave id to 0–255 and the address to 0–65535.
        if (qname.equals("slaveid"))
            return new IntNode(0, 255, new MaskWriteSlaveIdSetter(this));
        if (qname.equals("address"))
            return new IntNode(0, 65535, new MaskWriteAddressSetter(this));
        if (qname.equals("type"))
            return new StringNode(new DataTypeListener(this));
        if (qname.equals("radix"))
            return new StringNode(new MaskWriteRadixSetter(this));
        // Both mask nodes take the data type and radix held when the child is requested, so a
        // <type> or <radix> that comes after a mask does not change how that mask is read. For
        // example, with <radix> 16 placed after <ormask>, the or-mask is still read in radix 10.
        if (qname.equals("ormask"))
            return new NumberNode(dataType, radix, new MaskWriteOrMaskSetter(this));
        if (qname.equals("andmask"))
            return new NumberNode(dataType, radix, new AndMaskBinder(this));
        if (qname.equals("result"))
            return new RegisterWriteResultNode(this);

        return null;
    }

////////////////////////////////////////////////////////////////////////

    @Override
    public void commit(String value) throws ValueException
    {
        // The element may not carry text of its own.
        if (!value.equals(""))
            throw new ValueException("Value not allowed");

        // Only the name and the two masks are required; every other field can fall back to its
        // default.
        if (name.equals(""))
            throw new ValueException("<name> missing");
        if (orMask == null)
            throw new ValueException("<ormask> missing");
        if (andMask == null)
            throw new ValueException("<andmask> missing");

        MaskWriteRegisterCommand command = new MaskWriteRegisterCommand(name,
            slaveId, address, dataType, radix, orMask, andMask, result);
        listener.accept(command);
    }
}

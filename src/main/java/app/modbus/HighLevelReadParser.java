package app.modbus;

import modbus.ModbusException;
import xml.IntegerNode;
import xml.SettingsNode;
import xml.StringNode;
import xml.ValueListener;

/**
 * The SettingsNode for a read step of a test.
 */
final class HighLevelReadParser
    extends SettingsNode
{

    /**
     * Receives the built command when the node is finished
     */
    private final ValueListener sink;

    //********************************************************************
    // Package Fields
    //********************************************************************

    /** The name of the command */
    String name;

    /** The Modbus address of the register to read */
    int address;

    /** The number of registers to read */
    int count;

    /** The exception expected from the above read - may be null */
    ModbusException error;

    //********************************************************************
    // Package Constructor
    //********************************************************************

    /** Constructor.  Sets the owning object. */
    HighLevelReadParser(ValueListener sink) {
        super();
        this.sink = sink;
        name = "";
        // An absent address element leaves address 0; an absent result leaves error null, meaning
        // no exception is expected.
        address = 0;
        // Count defaults to 1, the lowest value the count node accepts; the name starts empty, so
        // finish fails unless a name element was read.
        count = 1;
        error = null;
    }

    //********************************************************************
    // Public Methods
    //********************************************************************

    @Override
    public final SettingsNode childFor(String tag) {
        // Tags are matched case-sensitively; each child node gets a setter writing straight into
        // this parser's fields.
        if (tag.equals("name")) {
            return new StringNode(new NameSetter(this));
        }
        if (tag.equals("address")) {
            // Addresses range from 0 to Integer.MAX_VALUE; counts from 1 to 127.
            return new IntegerNode(0, Integer.MAX_VALUE,
                    new HighLevelReadAddressSetter(this));
        }
        if (tag.equals("count")) {
            return new IntegerNode(1, 127, new RequestCountSetter(this));
        }
        if (tag.equals("result")) {
            // The result node reads an exception child and stores it in error through this parser.
            return new HighLevelReadResultNode(this);
        }
        // Unknown tags yield no child node.
        return null;
    }

    /**
     * The text s must not be null, since equals is called on it.
     */
    @Override
    public final void finish(String s)
        throws uk.co.norrotec.util.ValueException {
        // The read element takes only child elements; any text content is rejected.
        if (! s.equals("")) {
            throw new uk.co.norrotec.util.ValueException("Value not allowed");
        }

        if (name.equals("")) {
            throw new uk.co.norrotec.util.ValueException("<name> missing");
        }
        // The command reaches the sink only after both checks pass.
        HighLevelReadCommand command = new HighLevelReadCommand(name, address, count, error);
        // Each call to finish hands the sink a new command object; the fields are not reset.
        sink.accept(command);
    }

}

package app.modbus;

import xml.BytesNode;
import xml.SettingsNode;

/** The SettingsNode for the Define Custom Command <i>data</i> part. */
final class ReadInputRegistersResultNode extends SettingsNode
{

    /** The owning class */
    final ReadInputRegistersParser owner;

    //********************************************************************
    // Package Constructor
    //********************************************************************

    /** Constructor.  Sets the owning object.
     @param owner the owning object */
    ReadInputRegistersResultNode(ReadInputRegistersParser owner) {
        super();
        // The owner supplies dataType and radix, and the setters store the parsed result on it.
        this.owner = owner;
    }

    /**
     * dataType and radix are read when each child starts, so a type or radix element placed after
     * the result has no effect on it.
     */
    @Override
    public final SettingsNode childFor(String tag) {
        // Values under "xdata" are always read in base 16; "data" uses the builder's current
        // radix.
        if (tag.equals("xdata")) {
            return new BytesNode(owner.dataType, 16, new XDataSetter(this));
        }
        if (tag.equals("data")) {
            return new BytesNode(owner.dataType, owner.radix,
                    new DataTagValuesSetter(this));
        }
        if (tag.equals("exception")) {
            // A recorded exception makes the owner's endElement replace the values with a fresh
            // zeroed array.
            return CommandResult.createExceptionNode(new InputRegistersExceptionSetter(this));
        }
        // Unknown tags yield no child node.
        return null;
    }

}

/*
 * Parses the layout element. Each of the three child elements is read as a boolean, and a setter
 * writes the result into one of this node's flags. The children must be processed before commit,
 * because commit combines the flags into a RegisterLayout, stores it on the holder and then
 * notifies the holder's listeners.
 */
package app.modbus;

import xml.BooleanNode;
import xml.SettingsNode;
import modbus.RegisterLayout;
import uk.co.norrotec.util.ValueException;

/**
 * Parser for the Layout element.
 */

final class LayoutNode extends SettingsNode
{
    private RegisterLayoutHolder owner;
    /**
     * These package-private flags are written by the setter objects and start as false, so an
     * omitted child leaves its flag false.
     */
    boolean littleEndian;
    boolean wordRegisters;
    boolean wordCount;

////////////////////////////////////////////////////////////////////////

    LayoutNode(RegisterLayoutHolder owner)
    {
        littleEndian = false;
        wordRegisters = false;
        wordCount = false;
        this.owner = owner;
    }

////////////////////////////////////////////////////////////////////////

    @Override
    public SettingsNode getChild(String qname)
    {
        if (qname.equals("littleendian"))
            return new BooleanNode(new LayoutLittleEndianSetter(this));
        if (qname.equals("wordregisters"))
            return new BooleanNode(new LayoutWordRegistersSetter(this));
        if (qname.equals("wordcount"))
            return new BooleanNode(new WordCountBinder(this));

        // A null result is returned for any other child name.
        return null;
    }

////////////////////////////////////////////////////////////////////////

    @Override
    public void commit(String value) throws ValueException
    {
        // The element may hold only child elements and no text of its own.
        if (!value.equals(""))
            throw new ValueException("Value not allowed");

        owner.options = new RegisterLayout(littleEndian, wordRegisters,
            wordCount);
        // Listeners fire only after options has been replaced, so they see the new layout.
        owner.listeners.fire(this, false);
    }
}

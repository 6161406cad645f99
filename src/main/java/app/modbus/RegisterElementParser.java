/*
 * Parses one register element from settings XML. getChild returns a typed node for each known
 * child tag, each wired to a setter that fills in register or text, and returns null for any other
 * name. setValue then checks the result, parses any value text and passes the finished register to
 * the listener.
 */
package app.modbus;

import uk.co.norrotec.util.ValueType;
import uk.co.norrotec.util.ValueException;
import xml.BooleanNode;
import xml.DoubleNode;
import xml.IntegerNode;
import xml.SettingsNode;
import xml.ValueListener;
import xml.ValueNode;

final class RegisterElementParser extends SettingsNode
{
  private ValueListener listener;
  String text;
  Register register;

  RegisterElementParser(ValueListener listener)
  {
    this.listener = listener;
    // Address starts at -1 so setValue can tell that no address child was given.
    register = new Register (-1);
    // Stays null unless a value child was read, in which case setValue parses it.
    text = null;
  }

  @Override public SettingsNode getChild(String name)
  {
    if (name.equals("name"))
      return new ValueNode (new RegisterNameSetter (this));

    if (name.equals("unit"))
      return new ValueNode (new UnitBinder (this));

    if (name.equals("address"))
      return new IntegerNode (new RegisterElementAddressSetter (this));

    if (name.equals("type"))
      return new ValueNode (new RegisterTypeSetter (this));

    if (name.equals("radix"))
      return new ValueNode (new RegisterRadixBinding (this));

    if (name.equals("offset"))
      return new DoubleNode (new RegisterOffsetSetter (this));

    if (name.equals("scale"))
      return new DoubleNode (new RegisterScaleSetter (this));

    if (name.equals("value"))
      return new ValueNode (new RegisterValueSetter (this));

    if (name.equals("writable"))
      return new BooleanNode (new RegisterWritableSetter (this));

    return null;
  }

  @Override public void setValue(String value) throws ValueException
  {
    // The element itself must carry no text; only child elements are allowed.
    if (!value.equals(""))
      throw new ValueException("Value not allowed");

    if (register.address < 0)
      throw new ValueException("Address missing");

    ValueType type;
    // Float types and int1 always use radix 10, overriding any radix child, because the value text
    // is parsed after this point.
    if ((type = register.getType()).isFloat() || type ==
        ValueType.int1)
    {
      register.setRadix(10);
    }

    if (text != null)
    {
      try
      {
        // Parsing only now, once type and radix are final, makes child order irrelevant; a value
        // given before its radix is still read in that radix.
        register.valueHolder.setValue(register.getType().parse(text, register.radix));
      }
      catch (ValueException pex)
      {
        // Rethrows with the same context and a message that quotes the rejected text.
        throw new ValueException(pex.getContext(), "Value '" + text + "': " +
                          pex.getMessage());
      }
    }

    listener.accept(register);
  }
}

/*
 * Receives a type name and sets it on the register being parsed. An IllegalArgumentException from
 * setType becomes a ValueException with the same message, so the parser reports it like any other
 * value error.
 */
package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

final class RegisterTypeSetter implements ValueListener
{
  private RegisterElementParser owner;

  RegisterTypeSetter(RegisterElementParser owner)
  {
    this.owner = owner;
  }

  @Override public void accept(Object value) throws ValueException
  {
    String theValue = (String) value;

    try
    {
      owner.register.setType(theValue);
    }
    catch (IllegalArgumentException ex)
    {
      throw new ValueException(ex.getMessage());
    }
  }
}

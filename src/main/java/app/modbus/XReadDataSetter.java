/*
 * Receives the parsed read values for a read/write registers result and stores them on the result
 * node's owner. It first checks there is at least one value and no more than 255.
 */
package app.modbus;

import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

final class XReadDataSetter implements ValueListener
{
  private ReadWriteRegistersResultNode owner;

  XReadDataSetter(ReadWriteRegistersResultNode owner)
  {
    this.owner = owner;
  }

  @Override public void accept(Object value) throws ValueException
  {
    Value[] theValue = (Value[]) value;

    // Both checks run before anything is stored, so an empty array or one of 256 values leaves
    // result unchanged.
    if (theValue.length == 0)
      throw new ValueException("Values missing");

    if (theValue.length > 255)
      throw new ValueException("Too many values (> 255)");

    owner.owner.result = theValue;
  }
}

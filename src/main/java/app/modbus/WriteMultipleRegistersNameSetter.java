/*
 * Receives the name text for a write-multiple-registers command and stores it on the parser. Empty
 * text is rejected with "Name missing", so the name is set only to non-empty text.
 */
package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

final class WriteMultipleRegistersNameSetter implements ValueListener
{
  private WriteMultipleRegistersParser target;

  WriteMultipleRegistersNameSetter(WriteMultipleRegistersParser target)
  {
    this.target = target;
  }

  @Override public void accept(Object value) throws ValueException
  {
    String theValue = (String) value;

    if (theValue.equals(""))
      throw new ValueException("Name missing");

    target.name = theValue;
  }
}

package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

/**
 * Stores the parsed <radix> text on the parser.
 */
final class WriteMultipleRegistersRadixSetter implements ValueListener
{
  private WriteMultipleRegistersParser target;

  WriteMultipleRegistersRadixSetter(WriteMultipleRegistersParser target)
  {
    this.target = target;
  }

  @Override public void accept(Object value) throws ValueException
  {
    // The radix text is converted by RadixField.parseRadix. If that throws, the previous radix
    // stays in place.
    String theValue = (String) value;

    // The poll count text goes through RadixField.parseRadix, which may throw ValueException.
    target.radix = RadixField.parseRadix(theValue);
  }
}

/*
 * Parses the radix text for a mask-write command into the parser's radix field and rejects
 * unrecognized text.
 */
package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

final class MaskWriteRadixSetter
  implements ValueListener
{
  private MaskWriteCommandParser owner;

  MaskWriteRadixSetter(MaskWriteCommandParser owner)
  {
    this.owner = owner;
  }

  public final void accept(Object obj)
    throws ValueException
  {
    String text = (String) obj;
    owner.radix = RadixField.parseRadix(text);

    // A negative result from parseRadix marks unrecognized text; it is already stored on the owner
    // when the exception is thrown.
    if (owner.radix < 0)
      throw new ValueException("Unrecognized radix: " + text);
  }
}

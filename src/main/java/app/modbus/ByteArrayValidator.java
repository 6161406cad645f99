/*
 * Checks a parsed byte array for the expected result of a read-coils command and stores it on the
 * command being built.
 */
package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

final class ByteArrayValidator
  implements ValueListener
{
  private ReadCoilsResultNode owner;

  ByteArrayValidator(ReadCoilsResultNode owner)
  {
    this.owner = owner;
  }

  public final void accept(Object data)
    throws ValueException
  {
    byte[] bytes = (byte[]) data;
    
    // The array must hold 1 to 2040 bytes; an empty array is rejected here, and so is a 2041-byte
    // array on the next check.
    if (bytes.length == 0)
      throw new ValueException("Values missing");
    if (bytes.length > 2040)
      throw new ValueException("Too many values (> 2040)");
    // The value is stored only after both checks pass.
    owner.owner.expectedBytes = bytes;
  }
}

/*
 * Stores the parsed boolean as the raw-data command's compare-values flag, with no checks.
 */
package app.modbus;

import xml.ValueListener;

final class RawDataCompareSetter
  implements ValueListener
{
  private RawDataCommandParser owner;

  RawDataCompareSetter(RawDataCommandParser owner)
  {
    this.owner = owner;
  }

  public final void accept(Object obj)
  {
    Boolean value = (Boolean) obj;
    owner.compareValues = value;
  }
}

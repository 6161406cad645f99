package app.modbus;

import xml.ValueListener;

final class WriteCoilsAddressSetter
  implements ValueListener
{
  private WriteCoilsCommandParser owner;

  WriteCoilsAddressSetter(WriteCoilsCommandParser owner)
  {
    this.owner = owner;
  }

  public final void accept(Object obj)
  {
    // A null value fails on unboxing into the int field.
    Integer value = (Integer) obj;
    // The 0..65535 range is checked by the NumberElement that WriteCoilsCommandParser builds for <address>.
    owner.address = value;
  }
}

package app.modbus;

import xml.ValueListener;

final class WriteCoilsAddressSetter
  implements ValueListener
{
  private FrameElement owner;

  WriteCoilsAddressSetter(FrameElement owner)
  {
    this.owner = owner;
  }

  public final void accept(Object obj)
  {
    Integer value = (Integer) obj;
    // The 0..65535 range is checked by the NumberElement that FrameElement builds for <address>.
    owner.address = value;
  }
}

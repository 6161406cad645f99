package app.modbus;

import xml.ValueListener;

final class DataSetter implements ValueListener
{
  private CommandXmlHandler2 owner;

  DataSetter(CommandXmlHandler2 owner)
  {
    this.owner = owner;
  }

  @Override public void accept(Object value)
  {
    // Stores the bytes to send.
    byte[] bytes = (byte[]) value;

    owner.sendData = bytes;
  }
}

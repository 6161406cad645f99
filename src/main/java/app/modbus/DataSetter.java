/*
 * Receives a parsed byte array and stores it, uncopied, as the sendData of its
 * CustomCommandParser.
 */
package app.modbus;

import xml.ValueListener;

final class DataSetter implements ValueListener
{
  private CustomCommandParser owner;

  DataSetter(CustomCommandParser owner)
  {
    this.owner = owner;
  }

  @Override public void accept(Object value)
  {
    byte[] bytes = (byte[]) value;

    owner.sendData = bytes;
  }
}

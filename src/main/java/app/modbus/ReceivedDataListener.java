/*
 * Receives a parsed byte array and stores it, uncopied, as expected on the owner of its
 * RawDataResultNode.
 */
package app.modbus;

import xml.ValueListener;

final class ReceivedDataListener implements ValueListener
{
  private RawDataResultNode owner;

  ReceivedDataListener(RawDataResultNode owner)
  {
    this.owner = owner;
  }

  @Override public void accept(Object value)
  {
    byte[] bytes = (byte[]) value;

    owner.owner.expected = bytes;
  }
}

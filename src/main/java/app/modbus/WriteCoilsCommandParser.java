/*
 * Builds a WriteCoilsCommand from a settings element. Child elements fill the name, slave id,
 * address, data and optional result fields through small setter objects. When the element ends,
 * the fields are checked and the command is passed to the listener.
 */
package app.modbus;

import modbus.ModbusException;
import uk.co.norrotec.util.ValueException;
import xml.BytesNode;
import xml.NumberElement;
import xml.SettingsNode;
import xml.TextElement;
import xml.ValueListener;

final class WriteCoilsCommandParser
  extends SettingsNode
{
  private final ValueListener listener;
  String name;
  int slaveId;
  int address;
  byte[] data;
  ModbusException result;

  WriteCoilsCommandParser(ValueListener owner)
  {
    this.listener = owner;
    this.name = "";
    // When their elements are absent, the slave id defaults to 1 and the address to 0.
    this.slaveId = 1;
    this.address = 0;
    // null data marks the data element as missing, which endElement rejects.
    this.data = null;
    this.result = null;
  }

  @Override
  public final SettingsNode
  getChild(String name)
  {
    if (name.equals("name"))
      return new TextElement(new WriteMultipleCoilsNameSetter(this));
    if (name.equals("slaveid"))
      return new NumberElement(
        0,
        255,
        new WriteCoilsSlaveIdSetter(this));
    if (name.equals("address"))
      return new NumberElement(
        0,
        65535,
        new WriteCoilsAddressSetter(this));
    if (name.equals("data"))
      return new BytesNode(new FrameDataBinder(this));
    if (name.equals("result"))
      return new WriteCoilsResultNode(this);
    // Unknown child names get null from this method.
    return null;
  }

  @Override
  public final void endElement(String value)
    throws ValueException
  {
    // The checks run in order: stray text first, then the name, then the data; result may stay
    // null.
    if (!value.equals(""))
      throw new ValueException("Value not allowed");
    if (name.equals(""))
      throw new ValueException("<name> missing");
    if (data == null)
      throw new ValueException("<data> missing");

    WriteCoilsCommand cmd = new WriteCoilsCommand(
      name, slaveId, address, data, result);
    // The command goes to the listener only after all checks pass.
    listener.accept(cmd);
  }
}

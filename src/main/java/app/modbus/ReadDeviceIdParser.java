/*
 * Parses one read-device-ID command element from a settings file. createChild gives each known
 * child element a typed node whose setter writes into these fields, and returns null for unknown
 * names. complete then builds a ReadDeviceIdCommand from the fields and passes it to the sink. The
 * fields start at defaults (slave 1, code 1, object 0, compare on), so missing elements keep those
 * values.
 */
package app.modbus;

import xml.BooleanNode;
import xml.IntegerNode;
import xml.SettingsNode;
import xml.StringNode;
import xml.ValueListener;
import modbus.DeviceIdObjects;
import modbus.ModbusException;
import uk.co.norrotec.util.ValueException;

final class ReadDeviceIdParser
  extends SettingsNode
{
  private final ValueListener sink;
  /**
   * Starts empty so that complete can tell whether a name element was seen.
   */
  String name;
  int slaveId;
  int code;
  int objectId;
  boolean compare;
  DeviceIdObjects valueList;
  ModbusException exception;
  
  ReadDeviceIdParser(ValueListener sink)
  {
    this.sink = sink;
    this.name = "";
    
    this.slaveId = 1;
    this.code = 1;
    this.objectId = 0;
    this.compare = true;
    this.valueList = null;
    this.exception = null;
  }
  
  @Override
  public final SettingsNode createChild(String name)
  {
    if (name.equals("name")) {
      return new StringNode(new NameSetter(
        this));
    }
    if (name.equals("slaveid")) {
      return new IntegerNode(0, 255, new DeviceIdSlaveIdSetter(this));
    }
    if (name.equals("code")) {
      return new IntegerNode(1, 4, new DeviceIdCodeSetter(this));
    }
    if (name.equals("objectid")) {
      return new IntegerNode(0, 255, new ReadDeviceIdObjectIdSetter(this));
    }
    if (name.equals("comparevalues")) {
      return new BooleanNode(new CompareValuesSetter(
        this));
    }
    if (name.equals("result")) {
      return new ReadDeviceIdResultNode(this);
    }
    return null;
  }
  
  @Override
  public final void complete(String value)
    throws ValueException
  {
    // The element itself must carry no text; for example, text "x" raises "Value not allowed".
    if (!value.equals("")) {
      throw new ValueException("Value not allowed");
    }
    // Only name is required; it is the one field whose default fails the check.
    if (this.name.equals("")) {
      throw new ValueException("<name> missing");
    }
    // An empty DeviceIdObjects replaces the list when none was given or an exception was
    // recorded. In that case any parsed list is discarded.
    if ((this.valueList == null) || (this.exception != null)) {
      this.valueList = new DeviceIdObjects();
    }
    // The command receives either the parsed list or, as arranged just above, an empty
    // DeviceIdObjects, so its list is never null.
    ReadDeviceIdCommand command = new ReadDeviceIdCommand(this.name, this.slaveId, this.code, this.objectId, this.compare, this.exception, this.valueList);
    

    this.sink.accept(command);
  }
}

/*
 * Holds a write-single-coil request (slave, address, boolean value), the result it was loaded
 * with, and the result of its latest run. execute builds a MasterRegisterFunctions from the
 * device's register layout and general settings, writes the coil, and records success or the
 * ModbusException in currentResult. writeTo saves the loaded result, not the latest one, along
 * with the request fields.
 */
package app.modbus;

import java.io.IOException;

import xml.ConfigFileWriter;
import modbus.MasterRegisterFunctions;
import modbus.ModbusException;
import modbus.RegisterLayout;
import modbus.RetryingTransactor;

public final class WriteSingleCoilCommand
  implements ModbusCommand
{
  private final String name;
  private final int slaveId;
  private final int address;
  private final boolean value;
  /**
   * Set once from the constructor's error through SimpleResult.of; execute never changes it, and
   * writeTo saves it.
   */
  private final SimpleResult result;
  /**
   * Starts equal to result, and each execute replaces it with the outcome of that run.
   */
  private SimpleResult currentResult;
  
  WriteSingleCoilCommand(String name, int slaveId, int address, boolean value, ModbusException error)
  {
    this.name = name;
    this.slaveId = slaveId;
    this.address = address;
    this.value = value;
    this.result = SimpleResult.of(error);
    this.currentResult = this.result;
  }
  
  public final int getSlaveId()
  {
    return this.slaveId;
  }
  
  public final int getAddress()
  {
    return this.address;
  }
  
  public final boolean isValue()
  {
    return this.value;
  }
  
  /**
   * Compares both results as well as the request fields. hashCode uses only name, slave ID,
   * address and value, which still holds because equal commands have equal fields.
   */
  @Override
  public final boolean equals(Object object)
  {
    if (this == object) {
      return true;
    }
    if (object == null) {
      return false;
    }
    if (object.getClass() != getClass()) {
      return false;
    }
    WriteSingleCoilCommand other = (WriteSingleCoilCommand)object;
    if (!other.name.equals(this.name)) {
      return false;
    }
    if (other.slaveId != this.slaveId) {
      return false;
    }
    if (other.address != this.address) {
      return false;
    }
    if (other.value != this.value) {
      return false;
    }
    if (!other.result.equals(this.result)) {
      return false;
    }
    if (!other.currentResult.equals(this.currentResult)) {
      return false;
    }
    return true;
  }
  
  @Override
  public final int hashCode()
  {
    // Each step multiplies by 29 and adds the next field; int overflow wraps without error.
    int hash = 3;
    hash = 29 * hash + this.name.hashCode();
    hash = 29 * hash + this.slaveId;
    hash = 29 * hash + this.address;
    hash = 29 * hash + (this.value ? 1 : 0);
    return hash;
  }
  
  @Override
  public final String toString()
  {
    return this.name;
  }
  
  public final String getLabel()
  {
    return "5 Write Single Coil";
  }
  
  public final String getCommandKey()
  {
    return "cmd_5";
  }
  
  /**
   * Reads the maximum PDU and three flags from the general settings on each run, and a
   * FixedRegisterSource wrapping the value supplies the coil state. Only ModbusException is
   * caught; any other exception propagates and leaves currentResult as it was.
   */
  public final void execute(RetryingTransactor transactor, Device device)
  {
    try
    {
      RegisterLayout pointers = device.getBigValues().getOptions();
      SlaveSettings settings = device.getGeneral();
      // Each setting's value must be an Integer or a Boolean as cast here, or the cast throws
      // before any request is sent.
      int maxPdu = ((Integer)settings.getMaxPdu().getValue()).intValue();
      boolean enforceCountLimits = ((Boolean)settings.getEnforceCountLimits().getValue()).booleanValue();
      boolean strictChecking = ((Boolean)settings.getStrictChecking().getValue()).booleanValue();
      boolean allowLongMessages = ((Boolean)settings.getAllowLongMessages().getValue()).booleanValue();
      FixedRegisterSource source = new FixedRegisterSource(this.value, pointers);
      MasterRegisterFunctions element = new MasterRegisterFunctions(source, transactor, this.slaveId, maxPdu, enforceCountLimits, strictChecking, allowLongMessages);
      

      element.writeCoil(this.address);
      // Reached only if writeCoil returns without throwing.
      this.currentResult = SimpleResult.SUCCESS;
    }
    catch (ModbusException ex)
    {
      // A failed write is kept as the latest result only; the loaded result is unchanged.
      this.currentResult = SimpleResult.of(ex);
    }
  }
  
  /**
   * Writes the loaded result rather than currentResult, so saving after execute keeps the result
   * the command was loaded with.
   */
  public final void writeTo(ConfigFileWriter writer)
    throws IOException
  {
    writer.write("name", this.name);
    writer.write("slaveid", this.slaveId);
    writer.write("address", this.address);
    writer.write("value", this.value);
    writer.write("result", this.result);
  }
  
  public final CommandResult getInitialResult()
  {
    return this.result;
  }
  
  public final CommandResult getCurrentResult()
  {
    return this.currentResult;
  }
}

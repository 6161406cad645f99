package app.modbus;

import java.io.IOException;

import modbus.DeviceIdObjects;
import modbus.ModbusErrors;
import modbus.ModbusException;
import modbus.Request;
import modbus.Response;
import modbus.MessageDataBuilder;
import modbus.RetryingTransactor;
import xml.ConfigFileWriter;

/** This class represents a "Read Device Identification" (MODBUS function 43)
 *  command.
 */
public final class ReadDeviceIdCommand implements ModbusCommand
{
  private final String         name;
  private final int            slaveId;
  private final int            code;
  private final int            objectId;
  final boolean                compareValues;
  private final DeviceIdResult initialResult;
  /**
   * Starts as the initial result and is replaced on every execute.
   */
  private DeviceIdResult      currentResult;



  /**
   *  Constructs a {@code ReadDeviceIdCommand} object.
   *  
   *  @param name The name of the command.
   *  
   *  @param slaveId The slave-ID to use in the request.
   *  
   *  @param code The read device ID code.
   *  
   *  @param objectId The object ID.
   *  
   *  @param compareValues A flag indicating whether the received and initial
   *  result should be compared.
   *  
   *  @param exception The Modbus exception that occurred with the initial
   *  result, if any.
   *  
   *  @param values The values of all objects in the initial result.
   */
  ReadDeviceIdCommand(final String name, final int slaveId,
      final int code, final int objectId, final boolean compareValues,
      final ModbusException exception, final DeviceIdObjects values)
  {
    this.name = name;
    this.slaveId = slaveId;
    this.code = code;
    this.objectId = objectId;
    this.compareValues = compareValues;
    this.initialResult = new DeviceIdResult(this, values, exception);
    this.currentResult = initialResult;
  }



  /** Returns the slave-ID of the command.
   * 
   *  @return The slave ID.
   */
  public final int getSlaveId()
  {
    return slaveId;
  }



  /** Returns the read device ID code of the command.
   * 
   *  @return The read device ID code.
   */
  public final int getCode()
  {
    return code;
  }



  /** Returns the object ID of the command.
   * 
   *  @return The object ID.
   */
  public final int getObjectId()
  {
    return objectId;
  }



  /** Returns a boolean indicating whether the current result and the initial
   *  result should be compared.
   *  
   *  @return A boolean indicating whether the current result and the initial
   *  result should be compared.
   */
  public final boolean isCompareValues()
  {
    return compareValues;
  }



  /** Returns the most recently stored result of the command.
   *  
   *  @return The most recently stored result of the command.
   */
  public final DeviceIdResult getCurrentResult()
  {
    return currentResult;
  }



  /** Returns the initial result of the command.
   *  
   *  @return The initial result of the command.
   */
  public final DeviceIdResult getInitialResult()
  {
    return initialResult;
  }



  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public final boolean equals(final Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (obj.getClass() != getClass())
      return false;

    ReadDeviceIdCommand other = (ReadDeviceIdCommand) obj;
    if (!other.name.equals(name))
      return false;
    if (other.slaveId != slaveId)
      return false;
    if (other.code != code)
      return false;
    if (other.objectId != objectId)
      return false;
    if (other.compareValues != compareValues)
      return false;
    if (!other.initialResult.equals(initialResult))
      return false;
    if (!other.currentResult.equals(currentResult))
      return false;

    return true;
  }



  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public final int hashCode()
  {
    // Leaves out both results, which equals also compares. Equal objects therefore still hash
    // alike.
    int result = 87 + name.hashCode();

    result = 29 * result + slaveId;
    result = 29 * result + code;
    result = 29 * result + objectId;
    result = 29 * result + (compareValues ? 1 : 0);
    return result;
  }



  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public final String toString()
  {
    return name;
  }



  @Override
  public final String getDescription()
  {
    return "43/14 Read Device Identification";
  }



  @Override
  public final String getCommandName()
  {
    return "cmd_43";
  }



  /**
   * A ModbusException at any point still records the objects gathered so far, together with the
   * exception.
   */
  @Override
  public final void execute(final RetryingTransactor transactor,
      final Device request)
  {
    DeviceIdObjects values = new DeviceIdObjects();

    // Controls the header checks below. The object-count check for code 0x04 runs even without it.
    boolean validate = (Boolean) request.getGeneral().getStrictChecking().getValue();
    try
    {
      int objectId = this.objectId;
      // Codes other than 0x04 may spread objects over several responses. While More Follows is
      // 0xff, the next request starts at Next Object ID.
      for (;;)
      {
        MessageDataBuilder bld = new MessageDataBuilder();
        // 0x0e is the MEI type for Read Device Identification under function 0x2b (43).
        bld.addByte(0x0e);
        bld.addByte(code);
        bld.addByte(objectId);
        Request req = new Request(slaveId, 0x2b,
            transactor.nextTransactionId(), bld.toBytes());
        Response rsp = transactor.execute(req);
        int meiType = rsp.getByte(0);
        if (validate && meiType != 0x0e)
          ModbusErrors.report("C102", "Wrong 'MEI Type' in response: " +
              meiType + " instead of " + 0x0e);
        int readIdCode = rsp.getByte(1);
        if (validate && readIdCode != code)
          ModbusErrors.report("C103", "Wrong 'Read Device ID Code' in response: " +
              readIdCode + " instead of " + code);
        int conformityLevel = rsp.getByte(2);
        // Valid levels are 0x01..0x03, each optionally with bit 0x80 set.
        if (validate && conformityLevel != 0x01 && conformityLevel != 0x02 &&
            conformityLevel != 0x03 && conformityLevel != 0x81 &&
            conformityLevel != 0x82 && conformityLevel != 0x83)
          ModbusErrors.report("C104", "Invalid 'Conformity Level' in response: " +
              String.format("%02x", conformityLevel));
        int moreFollows = rsp.getByte(3);
        // More Follows must be 0x00 or 0xff. For code 0x04, which reads a single object, it must
        // be 0x00.
        if (validate && (moreFollows != 0x00 && moreFollows != 0xff ||
            code == 0x04 && moreFollows != 0x00))
          ModbusErrors.report("C105", "Invalid 'More Follows' in response: " +
              String.format("%02x", moreFollows));
        int nextObjectId = rsp.getByte(4);
        if (validate && moreFollows == 0x00 && nextObjectId != 0x00)
          ModbusErrors.report("C106", "Invalid 'Next Object ID' in response: " +
              String.format("%02x", nextObjectId) +
              " instead of 0");
        int noOfObjects = rsp.getByte(5);
        if (code == 0x04 && noOfObjects != 1)
          ModbusErrors.report("C107", "Invalid 'Number of Objects' in response: " +
              noOfObjects + " instead of 1");
        // Objects begin after the six header bytes. Each is an id byte, a length byte, then that
        // many value bytes. Example: objects of length 3 and 5 end at offset 6+5+7 = 18.
        int offset = 6;
        for (int index = 0; index < noOfObjects; ++index)
        {
          // Length is checked before each header and each value is read.
          rsp.checkMinLength(offset + 2);
          int objectId1 = rsp.getByte(offset);
          int objectLen = rsp.getByte(offset + 1);
          rsp.checkMinLength(offset + 2 + objectLen);
          byte[] objectValue = rsp.getBytes(offset + 2, objectLen);
          offset += 2 + objectLen;
          values.add(objectId1, objectValue);
        }
        // Under strict checking, no bytes may follow the last object.
        if (validate)
          rsp.checkLength(offset);
        if (code == 0x04 || moreFollows == 0x00)
          break;
        objectId = nextObjectId;
      }
      currentResult = new DeviceIdResult(this, values, null);
    }
    catch (ModbusException exc)
    {
      currentResult = new DeviceIdResult(this, values, exc);
    }
  }



  /**
   * Only the initial result is persisted; the current result is not written.
   */
  @Override
  public final void writeTo(final ConfigFileWriter sink) throws IOException
  {
    sink.write("name", name);
    sink.write("slaveid", slaveId);
    sink.write("code", code);
    sink.write("objectid", objectId);
    sink.write("comparevalues", compareValues);
    sink.startElement("result");
    sink.startElement("objects");
    DeviceIdWriter.write(sink, initialResult.objects);
    sink.endElement("objects");
    if (initialResult.exception != null)
      CommandResult.writeException(sink, initialResult.exception);
    sink.endElement("result");
  }



  @Override
  public final CommandResult getInitialBlock()
  {
    return initialResult;
  }



  @Override
  public final CommandResult getCurrentBlock()
  {
    return currentResult;
  }
}

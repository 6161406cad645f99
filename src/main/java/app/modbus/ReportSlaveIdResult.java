/*
 * Holds the outcome of a report-slave-ID command: the returned bytes and an optional Modbus
 * exception. The bytes are copied when the object is built and again in getBytes, so callers never
 * hold the stored array.
 */
package app.modbus;

import java.util.Arrays;

import modbus.ModbusException;

public final class ReportSlaveIdResult implements CommandResult
{
  final byte[] bytes;
  final ModbusException value;
  private ReportSlaveIdCommand owner;

  ReportSlaveIdResult(ReportSlaveIdCommand owner, byte[] bytes,
               ModbusException value)
  {
    super();
    this.owner = owner;
    assert bytes != null;
    this.bytes = bytes.clone();
    this.value = value;
  }

  @Override public ModbusException getError()
  {
    return value;
  }

  public final byte[] getBytes()
  {
    return bytes.clone();
  }

  @Override public final boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (obj.getClass() != getClass())
      return false;
    final ReportSlaveIdResult that = (ReportSlaveIdResult) obj;
    // If the other result has an error, only the errors are compared; if only this one has an
    // error, they differ. Bytes matter only when the owner's compareValues flag is set, so
    // otherwise any two error-free results are equal.
    if (that.value != null)
      return that.value.equals(value);
    if (this.value != null)
      return false;
    if (owner.compareValues && !Arrays.equals(that.bytes, bytes))
      return false;
    return true;
  }

  @Override public final int hashCode()
  {
    // A constant hash stays consistent with equals, which may ignore the bytes.
    return 0;
  }
}

/*
 * Holds the outcome of a CommEventCounterCommand: either an error, or a start address and a count.
 * Equality depends on the owning command's compareValues flag.
 */
package app.modbus;

import modbus.ModbusException;

public final class EventCounterResult
  implements CommandResult
{
  final int startAddress;
  final int count;
  final ModbusException value;
  private CommEventCounterCommand owner;
  
  EventCounterResult(CommEventCounterCommand owner, int startAddress, int count, ModbusException value)
  {
    this.owner = owner;
    this.startAddress = startAddress;
    this.count = count;
    this.value = value;
  }
  
  public final ModbusException getError()
  {
    return this.value;
  }
  
  public final int getStartAddress()
  {
    return this.startAddress;
  }
  
  public final int getCount()
  {
    return this.count;
  }
  
  /**
   * An error on either side decides alone: two results match only when both errors are present and
   * equal. When neither has an error, address and count are compared only if the owner's
   * compareValues is set; otherwise any two error-free results are equal.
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
    EventCounterResult other = (EventCounterResult)object;
    if (other.value != null) {
      return other.value.equals(this.value);
    }
    if (this.value != null) {
      return false;
    }
    if (this.owner.compareValues)
    {
      if (other.startAddress != this.startAddress) {
        return false;
      }
      if (other.count != this.count) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public final int hashCode()
  {
    // Kept constant so that equal results always share a hash, since equality can ignore the
    // fields.
    return 0;
  }
}

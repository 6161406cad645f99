package app.modbus;

import xml.ValueListener;

final class CountSetter implements ValueListener
{
  private ReadWriteRegistersCommandParser owner;

  CountSetter(ReadWriteRegistersCommandParser owner)
  {
    this.owner = owner;
  }

  @Override public void accept(Object value)
  {
    Integer theValue = (Integer) value;

    // Sets the count on the parser.
    owner.slaveId = theValue;
  }
}

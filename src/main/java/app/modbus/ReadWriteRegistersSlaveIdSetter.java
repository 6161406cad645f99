/*
 * Value listener through which a ReadWriteRegistersCommandParser receives a parsed Integer; the
 * value is cast without a type check, so any other type raises ClassCastException.
 */
package app.modbus;

import xml.ValueListener;

final class ReadWriteRegistersSlaveIdSetter implements ValueListener
{
  private ReadWriteRegistersCommandParser owner;

  ReadWriteRegistersSlaveIdSetter(ReadWriteRegistersCommandParser owner)
  {
    this.owner = owner;
  }

  @Override public void accept(Object value)
  {
    Integer theValue = (Integer) value;

    // Sets the slave ID on the parser.
    owner.slaveId = theValue;
  }
}

/*
 * Receives a parsed ModbusException and stores it as the exception of the object that its
 * ReadInputRegistersResultNode's owner field refers to.
 */
package app.modbus;

import modbus.ModbusException;
import xml.ValueListener;

final class FormatSetter implements ValueListener
{
  private ReadInputRegistersResultNode owner;

  FormatSetter(ReadInputRegistersResultNode owner)
  {
    this.owner = owner;
  }

  @Override public void accept(Object value)
  {
    ModbusException exception = (ModbusException) value;

    owner.owner.exception = exception;
  }
}

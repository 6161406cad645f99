/*
 * Receives a parsed Integer and stores it as the address of its ReadDiscreteInputsParser; the
 * value is cast without any type check.
 */
package app.modbus;

import xml.ValueListener;

final class DiscreteInputsAddressSetter implements ValueListener
{
  private ReadDiscreteInputsParser owner;

  DiscreteInputsAddressSetter(ReadDiscreteInputsParser owner)
  {
    this.owner = owner;
  }

  @Override public void accept(Object value)
  {
    Integer theValue = (Integer) value;

    owner.address = theValue;
  }
}

package app.modbus;

import xml.ValueListener;

final class IntValueSetter implements ValueListener
{
  private ReadDiscreteInputsParser owner;

  IntValueSetter(ReadDiscreteInputsParser owner)
  {
    this.owner = owner;
  }

  @Override public void accept(Object value)
  {
    // Sets the start address on the parser.
    Integer theValue = (Integer) value;

    owner.address = theValue;
  }
}

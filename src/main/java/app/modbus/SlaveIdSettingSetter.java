package app.modbus;

import xml.ValueListener;

final class SlaveIdSettingSetter implements ValueListener
{
  private SettingsHolder owner;

  SlaveIdSettingSetter(SettingsHolder owner)
  {
    this.owner = owner;
  }

  @Override public void accept(Object value)
  {
    Integer theValue = (Integer) value;

    // Passes the parsed row number to the table.
    owner.owner.slaveId.setValue(theValue);
  }
}

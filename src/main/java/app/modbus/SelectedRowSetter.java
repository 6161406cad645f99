package app.modbus;

import xml.ValueListener;

final class SelectedRowSetter implements ValueListener
{
  private SettingsHolder owner;

  SelectedRowSetter(SettingsHolder owner)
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

package app.modbus;

import xml.ValueListener;

final class SlaveIdSettingSetter implements ValueListener
{
  private SlaveSettingsParser owner;

  SlaveIdSettingSetter(SlaveSettingsParser owner)
  {
    this.owner = owner;
  }

  @Override public void accept(Object value)
  {
    // A non-Integer value fails the cast before the setting changes.
    Integer theValue = (Integer) value;

    // Passes the parsed slave ID to the setting.
    owner.owner.slaveId.setValue(theValue);
  }
}

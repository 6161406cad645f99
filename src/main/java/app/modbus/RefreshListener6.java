package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class RefreshListener6 implements ChangeListener
{
  private GeneralSettingsPanel owner;

  RefreshListener6(GeneralSettingsPanel owner)
  {
    this.owner = owner;
  }

  @Override public void stateChanged(ChangeEvent event)
  {
    // Copies the input field's value to the output field on each change.
    owner.output.setValue(owner.input.getValue());
  }
}

package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Keeps the owner's delay field showing the delay setting's current value.
 */
final class DelaySettingListener implements ChangeListener
{
  private GeneralSettingsPanel owner;

  DelaySettingListener(GeneralSettingsPanel owner)
  {
    this.owner = owner;
  }

  @Override public void stateChanged(ChangeEvent event)
  {
    // Copies the setting's value to its field on each change.
    owner.delayField.setValue(owner.delaySetting.getValue());
  }
}

/*
 * Keeps the count field equal to the raw data's byte length once an edit settles, and forwards
 * every event to the panel's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class LengthObserver
  implements ChangeListener
{
  private RawDataPanel owner;

  LengthObserver(RawDataPanel owner)
  {
    this.owner = owner;
  }

  public final void stateChanged(ChangeEvent result)
  {
    if (!result.isAdjusting())
      owner.countField.setValue(Integer.valueOf(owner.sendData.getBytes().length));
    owner.listeners.fire(result);
  }
}

package app.modbus;

import event.ChangeListener;
import event.ChangeResult;

final class LengthObserver
  implements ChangeListener
{
  private RawDataPanel owner;

  LengthObserver(RawDataPanel owner)
  {
    this.owner = owner;
  }

  public final void stateChanged(ChangeResult result)
  {
    // When the result is valid, the count field follows the byte length of the send data.
    if (!result.isAdjusting())
      owner.countField.setValue(Integer.valueOf(owner.sendData.getBytes().length));
    owner.rawForm.fireChanged(result);
  }
}

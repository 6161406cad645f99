/*
 * Resizes the custom command's send data when the count field settles and then forwards every
 * event to the editor's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class CustomCommandCountListener
  implements ChangeListener
{
  private CustomCommandEditor owner;

  CustomCommandCountListener(CustomCommandEditor owner)
  {
    this.owner = owner;
  }

  public final void stateChanged(ChangeEvent result)
  {
    // Intermediate adjusting events leave the data size alone; only the final count is applied.
    if (!result.isAdjusting())
      owner.sendDataField.setCount(((Integer) owner.countField.getValue()).intValue());
    owner.listeners.fire(result);
  }
}

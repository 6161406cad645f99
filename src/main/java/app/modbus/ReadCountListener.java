/*
 * Resizes the read request to the read count once the count settles, and forwards every event to
 * the panel's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final 
class ReadCountListener
  implements ChangeListener
{
  ReadCountListener(ReadWriteRegistersPanel owner)
  {
    this.owner = owner;
  }

  public final void stateChanged(ChangeEvent result)
  {
    // Adjusting events skip the resize, so the request changes only on a final count.
    if (!result.isAdjusting())
      owner.readRequest.resize(((Integer) owner.readCount.getValue()).intValue());
    owner.listeners.fire(result);
  }

  private ReadWriteRegistersPanel owner;
}

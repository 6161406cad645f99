/*
 * Resizes a RawDataPanel's send data to its count field once an edit settles, and forwards every
 * change event to the panel's listeners.
 */
package app.modbus;

final class RawDataCountListener
  implements event.ChangeListener
{
  private RawDataPanel owner;
  
  RawDataCountListener(RawDataPanel owner)
  {
    this.owner = owner;
  }
  
  public final void stateChanged(event.ChangeEvent event)
  {
    if (!event.isAdjusting()) {
      this.owner.sendData.setCount(((Integer)this.owner.countField.getValue()).intValue());
    }
    this.owner.listeners.fire(event);
  }
}

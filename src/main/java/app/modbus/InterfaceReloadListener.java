/*
 * Reloads the InterfacePanel on every change event, including events that are still adjusting.
 */
package app.modbus;

final class InterfaceReloadListener
  implements event.ChangeListener
{
  private InterfacePanel owner;
  
  InterfaceReloadListener(InterfacePanel owner)
  {
    this.owner = owner;
  }
  
  public final void stateChanged(event.ChangeEvent event)
  {
    this.owner.reload();
  }
}

package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionHandler
  implements ActionListener
{
  private InterfacePanel owner;
  
  ActionHandler(InterfacePanel owner)
  {
    this.owner = owner;
  }
  
  /**
   * Listeners are notified only when the panel reports changes, so actions without edits fire
   * nothing.
   */
  public final void actionPerformed(ActionEvent event)
  {
    if (InterfacePanel.hasChanges(this.owner)) {
      InterfacePanel.fireChanged(this.owner);
    }
  }
}

package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that stores the interface panel's edits once they pass validation.
 */
final class InterfaceApplyListener
  implements ActionListener
{
  private InterfacePanel owner;
  
  InterfaceApplyListener(InterfacePanel owner)
  {
    this.owner = owner;
  }
  
  /**
   * The edits are stored only when every field holds a valid value; otherwise the fields keep
   * their messages and nothing is stored.
   */
  public final void actionPerformed(ActionEvent event)
  {
    if (this.owner.isInputValid()) {
      // Called only after the check passes, so applyChanges never receives invalid input.
      this.owner.applyChanges();
    }
  }
}

/*
 * Keeps a check-box menu item in step with the main window's trace setting: each change event sets
 * the item's selected state from the Boolean in traceModel.
 */
package app.modbus;

import javax.swing.JCheckBoxMenuItem;

import event.ChangeEvent;
import event.ChangeListener;

final class TraceMenuItemSync implements ChangeListener
{
  private MainWindow source;
  private JCheckBoxMenuItem menuItem;

  TraceMenuItemSync(MainWindow source, JCheckBoxMenuItem menuItem)
  {
    this.source = source;
    this.menuItem = menuItem;
  }

  @Override public void stateChanged(ChangeEvent event)
  {
    // Unboxing fails if traceModel holds null, and the cast fails if it holds anything other than
    // a Boolean.
    menuItem.setSelected((Boolean) source.traceModel.getValue());
  }
}

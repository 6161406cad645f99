package app.modbus;

import javax.swing.JCheckBoxMenuItem;

import event.ChangeEvent;
import event.ChangeListener;

final class CheckBoxUpdater implements ChangeListener
{
  private MainWindow source;
  private JCheckBoxMenuItem menuItem;

  CheckBoxUpdater(MainWindow source, JCheckBoxMenuItem menuItem)
  {
    this.source = source;
    this.menuItem = menuItem;
  }

  @Override public void stateChanged(ChangeEvent event)
  {
    // Mirrors the boolean flag onto the menu check box.
    menuItem.setSelected((Boolean) source.traceModel.getValue());
  }
}

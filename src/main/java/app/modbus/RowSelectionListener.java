/*
 * Passes the command table's selection to the shared selection model. Events during an ongoing
 * adjustment are ignored; otherwise the command at the selected row is selected, or null when no
 * row is selected.
 */
package app.modbus;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class RowSelectionListener implements ListSelectionListener
{
  private CommandTableView owner;

  RowSelectionListener(CommandTableView owner)
  {
    this.owner = owner;
  }

  @Override public void valueChanged(ListSelectionEvent evt)
  {
    if (evt.getValueIsAdjusting())
      return;

    ModbusCommand command;
    int row = owner.table.getSelectedRow();
    if (row < 0)
      command = null;
    else
    {
      // The selected row index is passed to the model as is.
      command = owner.commandModel.getAt(row);
    }
    owner.selectionModel.setSelected(command);
  }
}

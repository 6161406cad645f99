/*
 * Presents a CommandList to a Swing combo box. The size and the elements are read live from the
 * list's commands. The selected item is kept in the list's selection model, so every view of that
 * selection agrees with the combo. List data listeners are stored in the list's own listener set,
 * so events come from CommandList.
 */
package app.modbus;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

final
class CommandComboModel implements ComboBoxModel
  {
    CommandComboModel(CommandList owner)
      {
        this.owner = owner;
        // ModelChangeListener receives the selection changes so the combo can follow selections
        // made elsewhere.
        owner.selection.addListener(new ModelChangeListener(this, owner));
      }

    public final int getSize()
      {
        return owner.commands.size();
      }

    public final void setSelectedItem(Object obj)
      {
        // Selecting a non-ModbusCommand object throws ClassCastException.
        ModbusCommand cs = (ModbusCommand) obj;
        // The selection lives in the command list, not in this model.
        owner.selection.setValue(cs);
      }

    public final Object getSelectedItem()
      {
        return owner.selection.getValue();
      }

    public final void addListDataListener(ListDataListener listener)
      {
        // Listeners are held by the CommandList, so it fires the list events, not this model.
        owner.listEvents.addListener(listener);
      }

    public final void removeListDataListener(ListDataListener listener)
      {
        owner.listEvents.removeListener(listener);
      }

    public final Object getElementAt(int index)
      {
        return owner.commands.get(index);
      }

    final CommandList owner;
  }

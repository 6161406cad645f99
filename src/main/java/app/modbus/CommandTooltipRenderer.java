/*
 * A list cell renderer that delegates to the original renderer and then sets the row's command
 * description as the tooltip. The commands are read through the CommandSelector's owner list.
 */
package app.modbus;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class CommandTooltipRenderer
  implements ListCellRenderer
{
  private ListCellRenderer renderer;
  private CommandSelector owner;

  CommandTooltipRenderer(
    CommandSelector owner, ListCellRenderer renderer, CommandList model)
  {
    this.owner = owner;
    this.renderer = renderer;
  }

  public final Component
  getListCellRendererComponent(
    JList list, Object value, int index,
    boolean isSelected, boolean cellHasFocus)
  {
    JComponent comp =
      (JComponent) renderer.getListCellRendererComponent(
        list, value, index, isSelected, cellHasFocus);

    // The combo's closed display is rendered with index -1, so only real list rows, inside the
    // list's bounds, get a tooltip.
    if ((index >= 0) && (index < owner.owner.commands.size()))
    {
      ModbusCommand cmd =
        (ModbusCommand) owner.owner.commands.get(index);
      comp.setToolTipText(cmd.getDescription());
    }
    return comp;
  }
}

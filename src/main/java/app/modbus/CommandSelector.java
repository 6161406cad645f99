/*
 * Wraps a combo box of saved Modbus commands in a form field whose items and selection belong to
 * the owning CommandList. The combo box is built from owner.observers, while getValue, setValue
 * and addListener all go through owner.selection rather than the box itself.
 */
package app.modbus;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

import event.ChangeListener;
import help.ui.FieldBase;
import help.ui.UiHelper;

public final class CommandSelector extends FieldBase
{
  private JComboBox commandBox;
  final CommandList owner;

  CommandSelector(CommandList owner)
  {
    this.owner = owner;

    commandBox = new JComboBox(owner.observers);
    addComponent(commandBox, "Command");
    // Keeps the preferred height but fixes the width at 20 characters, whatever the length of the
    // command names.
    Dimension size = commandBox.getPreferredSize();
    commandBox.setPreferredSize(
      new Dimension(UiHelper.charWidth(20), size.height));
    ListCellRenderer renderer = commandBox.getRenderer();
    commandBox.setRenderer(
      new CommandTooltipRenderer (this, renderer, owner));

    setTooltip("Select saved Modbus command");
    setMnemonic(KeyEvent.VK_C);
  }

  @Override public void addListener(ChangeListener listener)
  {
    owner.selection.addListener(listener);
  }

  public ModbusCommand getValue()
  {
    return (ModbusCommand) owner.selection.getValue();
  }

  public void setValue(Object command)
  {
    // The cast means anything other than a ModbusCommand or null raises ClassCastException.
    owner.selection.setSelected((ModbusCommand) command);
  }
}

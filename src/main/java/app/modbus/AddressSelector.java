/*
 * A combo box field for choosing a register address. It shares its list model with the register
 * table's owner and shows each entry right-aligned with a tooltip renderer. Change listeners
 * attach to the table's selection model, not to the combo, and the value read back is the selected
 * entry's text.
 */
package app.modbus;

import java.awt.Dimension;

import event.ChangeListener;
import help.ui.FieldBase;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public final
class AddressSelector
  extends FieldBase
{
  private JComboBox combo;

  AddressSelector(RegisterTable owner)
  {
    this.owner = owner;

    // The list model comes from owner.owner, so the combo shows and selects the same items as the
    // register table's owner.
    combo = new JComboBox(owner.owner);
    setComponent(combo, "Address");
    Dimension size = combo.getPreferredSize();
    // Keeps the height the look and feel prefers but fixes the width at 100 pixels.
    combo.setPreferredSize(new Dimension(100, size.height));

    ListCellRenderer renderer = combo.getRenderer();

    // Right alignment is applied only when the default renderer is a JLabel; any other renderer is
    // left as it is.
    if (renderer instanceof JLabel)
    {
      JLabel label = (JLabel) renderer;
      label.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    // The default renderer is wrapped, not replaced, so the look-and-feel drawing is kept and
    // tooltips are added on top.
    combo.setRenderer(new RegisterTooltipRenderer(this, renderer, owner));
    setToolTip("Address of register");
    setMnemonic('A');
  }

  @Override
  public final
  void addChangeListener(ChangeListener listener)
  {
    // Listeners go on the register table's selection, so they fire for selection changes made from
    // any view of that selection.
    owner.selection.addListener(listener);
  }
  
  
  public final void
  setValue(Object comp)
  {
    // Setting a value always throws, so the address can change only through the combo or the
    // shared selection.
    throw new UnsupportedOperationException();
  }
  
  
  public final Object
  getValue()
  {
    // A selected item must exist when this is called; the value returned is its string form.
    return combo.getSelectedItem().toString();
  }
  
  
  final RegisterTable owner;
}

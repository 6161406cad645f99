/*
 * Presents a register table as a combo box model. The size comes from the registersByAddress map,
 * elements come from the ordered array, the selection is read and written through the table's
 * selection, and list listeners are kept in the table's view. The owner field is not set here, so
 * it must be assigned before the combo box uses the model.
 */
package app.modbus;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

final class RegisterComboModel implements ComboBoxModel {
	RegisterTable owner;

	@Override
	public int getSize() {
		return owner.registersByAddress.size();
	}

	@Override
	public Object getElementAt(int index) {
		return owner.ordered[index];
	}

	@Override
	public void setSelectedItem(Object anItem) {
		owner.selection.setValue((Register) anItem);
	}

	@Override
	public Object getSelectedItem() {
		return owner.selection.getValue();
	}

	@Override
	public void addListDataListener(ListDataListener l) {
		owner.view.add(l);
	}

	@Override
	public void removeListDataListener(ListDataListener l) {
		owner.view.remove(l);
	}
}

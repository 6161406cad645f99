/*
 * Keeps a checkbox menu item's selection equal to the raw trace model's boolean value, so changes
 * made elsewhere show in the menu.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

import javax.swing.JCheckBoxMenuItem;

final class RawTraceMenuItemSync implements ChangeListener {
	private JCheckBoxMenuItem item;
	private MainWindow owner;

	RawTraceMenuItemSync(MainWindow n, JCheckBoxMenuItem anItem) {
		owner = n;
		item = anItem;
	}

	@Override
	public final void stateChanged(ChangeEvent change) {
		item.setSelected((Boolean) owner.rawTraceModel.getValue());
	}
}

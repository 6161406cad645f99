/*
 * On each page selection, points the window's help key and default button at the selected page.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import help.ui.SwingUtil;

import javax.swing.Action;

final class RootPaneListener implements ChangeListener {
	private MainWindow owner;

	RootPaneListener(MainWindow n) {
		owner = n;
	}

	@Override
	public final void stateChanged(ChangeEvent change) {
		String key = owner.pageTree.getSelectedName();
		int selectedIndex = owner.pageTree.getSelectedIndex();
		// Selecting the "settings" entry moves the selection to the entry after it, and nothing
		// else is updated in this call.
		if (key.equals("settings")) {
			owner.pageTree.setSelectedIndex(selectedIndex + 1);
			return;
		}
		Action helpAction = owner.pageTree.getHelpAction();
		SwingUtil.setHelpKeyAction(owner.frame.getRootPane(), helpAction);
		owner.frame.getRootPane().setDefaultButton(
				owner.pageTree.getDefaultButton());
	}
}

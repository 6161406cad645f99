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

	/**
	 * The settings tab cannot be selected; selection moves to the next tab, leaving the default
	 * button untouched.
	 */
	@Override
	public final void stateChanged(ChangeEvent change) {
		String key = owner.tabs.getSelectedName();
		int tabCount = owner.tabs.getSelectedIndex();
		if (key.equals("settings")) {
			owner.tabs.setSelectedIndex(tabCount + 1);
			return;
		}
		Action defaultAction = owner.tabs.getDefaultAction();
		SwingUtil.setDefaultAction(owner.frame.getRootPane(), defaultAction);
		owner.frame.getRootPane().setDefaultButton(
				owner.tabs.getDefaultButton());
	}
}

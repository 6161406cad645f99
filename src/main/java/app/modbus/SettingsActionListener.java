package app.modbus;

import event.EventThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsActionListener implements ActionListener {
	private EditorPanel owner;

	SettingsActionListener(EditorPanel n) {
		owner = n;
	}

	/**
	 * Settings are applied only if validation passes; otherwise the action does nothing.
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		EventThread.check();
		if (!owner.validator.check())
			return;
		EditorPanel.apply(owner, owner.values);
	}
}

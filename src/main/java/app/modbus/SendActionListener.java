/*
 * On a send action, checks the event thread and does nothing if the active editor's input is
 * invalid. Otherwise it builds an untitled command from the editor and hands it to
 * EditCommandPanel.sendCommand.
 */
package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import event.EventThread;

final class SendActionListener implements ActionListener {

	private EditCommandPanel		owner;

	SendActionListener(final EditCommandPanel owner) {
		this.owner = owner;
	}

	@Override public void actionPerformed(final ActionEvent event) {
		final ModbusCommand item;

		EventThread.check();
		if (!owner.activeEditor.isValid())
			return;
		item = owner.activeEditor.buildCommand((String)null);
		EditCommandPanel.sendCommand(owner, item);
	}
}

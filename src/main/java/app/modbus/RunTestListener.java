package app.modbus;

import event.EventThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunTestListener implements ActionListener {
	private TestCommandPanel owner;

	RunTestListener(TestCommandPanel n) {
		owner = n;
	}

	/**
	 * The selected command is tested only if validation passes; otherwise the action does nothing.
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		// Fails unless called on the event thread. The check runs before the command is read.
		EventThread.check();
		if (!owner.currentCommand.isValid())
			return;
		owner.runTest(owner.currentSelection);
	}
}

package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SaveTraceFileAction
	extends AbstractAction {

	/**
	 * The window whose trace is saved; the action keeps no other state.
	 */
	private MainWindow owner;

	SaveTraceFileAction(MainWindow owner, String name) {

		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {

		// Asks for a file and saves the trace to it; the name given to the constructor is only the action's
		// label.
		owner.saveTrace();
	}
}

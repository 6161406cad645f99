package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RunAction3
	extends AbstractAction {

	private MainWindow owner;

	RunAction3(MainWindow owner, String name) {

		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {

		// Closes the owner main window; the name given to the constructor is only the action's
		// label.
		owner.close();
	}
}

package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu action that starts or stops the connection to the slave.
 */
final class RunAction extends AbstractAction {
	private MainWindow window;

	RunAction(MainWindow window, String label) {
		super(label);
		this.window = window;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Stops the connection while it runs, else starts it.
		if (window.state.running)
			window.connection.stop();
		else
			window.connection.startPolling();
	}
}

package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu action that runs the window's runner on the thread that dispatches the action event.
 */
final class RunAction extends AbstractAction {
	private MainWindow window;

	RunAction(MainWindow window, String label) {
		super(label);
		this.window = window;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		window.runner.run();
	}
}

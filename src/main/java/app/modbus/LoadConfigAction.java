package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu action that loads a configuration from a file chosen by the user.
 */
final class LoadConfigAction extends AbstractAction {
	private MainWindow window;

	LoadConfigAction(MainWindow window, String label) {
		super(label);
		this.window = window;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Prompting for the file and loading it are left to the file manager. This action only
		// starts them.
		window.fileManager.promptLoad();
	}
}

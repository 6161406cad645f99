package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu action that saves the configuration to a file chosen by the user.
 */
final class SaveConfigAction extends AbstractAction {
	private MainWindow window;

	SaveConfigAction(MainWindow window, String label) {
		super(label);
		this.window = window;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The label is only the menu text. Choosing and writing the file is done by the file
		// manager.
		window.fileManager.promptSave();
	}
}

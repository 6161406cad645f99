package app.modbus;

import license.RegistrationCallback;

final class ChoiceListener implements RegistrationCallback {
	private Startup owner;

	ChoiceListener(Startup n) {
		owner = n;
	}

	/**
	 * The window is built only once registration is resolved; read-only mode is dropped when the
	 * startup file fails to load.
	 */
	@Override
	public final void accept(boolean choice) {
		owner.window.registered = choice;
		MainWindow.buildMenus(owner.window);
		MainWindow.buildPanels(owner.window);
		MainWindow.updateTitle(owner.window);
		owner.window.frame.setVisible(true);
		if (!MainWindow.loadStartupFile(owner.window,
				owner.source))
			owner.window.readOnly = false;
		if (owner.window.readOnly)
			owner.window.starter.start();
	}
}

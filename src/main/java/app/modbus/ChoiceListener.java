package app.modbus;

import license.RegistrationCallback;

final class ChoiceListener implements RegistrationCallback {
	private AppLauncher owner;

	ChoiceListener(AppLauncher n) {
		owner = n;
	}

	/**
	 * The window is built only once registration is resolved; the automatic run is dropped when a
	 * startup file fails to load.
	 */
	@Override
	public final void accept(boolean choice) {
		owner.owner.registered = choice;
		owner.owner.createDevice();
		owner.owner.createConnection();
		owner.owner.createGui();
		owner.owner.frame.setVisible(true);
		if (!owner.owner.loadFiles(owner.args))
			owner.owner.autoStart = false;
		if (owner.owner.autoStart)
			owner.owner.connection.startPolling();
	}
}

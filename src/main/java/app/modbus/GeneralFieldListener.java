package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class GeneralFieldListener implements ChangeListener {
	private GeneralSettingsPanel owner;

	GeneralFieldListener(GeneralSettingsPanel n) {
		owner = n;
	}

	/**
	 * Refreshes the panel on any change.
	 */
	@Override
	public final void stateChanged(ChangeEvent change) {
		// Apply and Reset become usable only while the fields differ from the stored settings.
		owner.setEditable(owner.differsFromSettings());
	}
}

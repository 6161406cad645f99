package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Rechecks the general settings panel when its mode field changes.
 */
final class ModeFieldListener implements ChangeListener {
	private GeneralSettingsPanel owner;

	ModeFieldListener(GeneralSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent event) {
		// The panel is editable only while its fields differ from the stored settings.
		owner.setEditable(owner.differsFromSettings());
	}
}

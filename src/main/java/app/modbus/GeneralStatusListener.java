package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Passes a change of the general settings panel's messages on to the
 * panel's listeners, so they can read its error state again.
 */
final class GeneralStatusListener implements ChangeListener {
	private GeneralSettingsPanel owner;

	GeneralStatusListener(GeneralSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent event) {
		// Fires on every message change, even when the error state itself stays the same.
		owner.notifyChanged();
	}
}

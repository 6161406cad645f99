package app.modbus;

import event.ChangeListener;
import event.ValueChange;

final class GeneralSettingsListener implements ChangeListener {
	private GeneralSettingsPanel owner;

	GeneralSettingsListener(GeneralSettingsPanel n) {
		owner = n;
	}

	/**
	 * Refreshes the panel on any change.
	 */
	@Override
	public final void accept(ValueChange change) {
		owner.refresh();
	}
}

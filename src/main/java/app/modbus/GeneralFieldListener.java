package app.modbus;

import event.ChangeListener;
import event.ValueChange;

final class GeneralFieldListener implements ChangeListener {
	private GeneralSettingsPanel owner;

	GeneralFieldListener(GeneralSettingsPanel n) {
		owner = n;
	}

	/**
	 * Refreshes the panel on any change.
	 */
	@Override
	public final void accept(ValueChange change) {
		owner.setEditable(owner.differsFromSettings());
	}
}

package app.modbus;

import event.ChangeListener;
import event.ValueChange;

final class BigValueFormatListener implements ChangeListener {
	private BigValuesPanel owner;

	BigValueFormatListener(BigValuesPanel n) {
		owner = n;
	}

	/**
	 * Reloads the panel from the settings on any change.
	 */
	@Override
	public final void accept(ValueChange change) {
		owner.loadSettings();
	}
}

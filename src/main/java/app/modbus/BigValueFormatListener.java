package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Any edits in the fields are replaced by the stored settings on each change.
 */
final class BigValueFormatListener implements ChangeListener {
	private BigValuesPanel owner;

	BigValueFormatListener(BigValuesPanel n) {
		owner = n;
	}

	/**
	 * Reloads the panel from the settings on any change.
	 */
	@Override
	public final void stateChanged(ChangeEvent change) {
		owner.loadSettings();
	}
}

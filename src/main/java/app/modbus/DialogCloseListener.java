package app.modbus;

import event.ChangeListener;
import event.ValueChange;

final class DialogCloseListener implements ChangeListener {
	private BigValuesPanel owner;

	DialogCloseListener(BigValuesPanel n) {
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

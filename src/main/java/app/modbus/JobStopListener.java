package app.modbus;

import event.ChangeListener;
import event.ValueChange;

final class JobStopListener implements ChangeListener {
	private EditorPanel owner;

	JobStopListener(EditorPanel n) {
		owner = n;
	}

	/**
	 * Any change refreshes the editor panel.
	 */
	@Override
	public final void accept(ValueChange change) {
		owner.update();
	}
}

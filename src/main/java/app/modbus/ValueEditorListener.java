package app.modbus;

import event.ChangeListener;
import event.EventThread;
import event.ValueChange;

final class ValueEditorListener implements ChangeListener {
	private ValueEditor owner;

	ValueEditorListener(ValueEditor n) {
		owner = n;
	}

	/**
	 * Checks the event thread before passing the change on.
	 */
	@Override
	public final void accept(ValueChange change) {
		EventThread.check();
		owner.listeners.fire(change);
	}
}

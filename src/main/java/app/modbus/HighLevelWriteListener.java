package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.EdtGuard;

/**
 * Forwards selection and count changes to the editor's listeners on the event dispatch thread.
 */
final class HighLevelWriteListener implements ChangeListener {
	private HighLevelWriteCommand2 owner;

	HighLevelWriteListener(HighLevelWriteCommand2 owner) {
		this.owner = owner;
	}

	@Override
	public void changed(ChangeEvent e) {
		EdtGuard.check();
		owner.listeners.fire(e);
	}
}

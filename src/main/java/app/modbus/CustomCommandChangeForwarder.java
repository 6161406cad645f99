/*
 * Re-fires each change from a watched component to the editor's own listeners after
 * EventThread.check() has run, so they see the same event.
 */
package app.modbus;

import event.ChangeListener;
import event.EventThread;
import event.ChangeEvent;

final class CustomCommandChangeForwarder implements ChangeListener {
	private CustomCommandEditor owner;

	CustomCommandChangeForwarder(CustomCommandEditor n) {
		owner = n;
	}

	@Override
	public final void stateChanged(ChangeEvent change) {
		EventThread.check();
		owner.listeners.fire(change);
	}
}

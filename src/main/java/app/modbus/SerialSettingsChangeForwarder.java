/*
 * Passes each change on to the serial settings panel's change listeners after EventThread.check()
 * runs, so they receive the same event object.
 */
package app.modbus;

import event.ChangeListener;
import event.EventThread;
import event.ChangeEvent;

final class SerialSettingsChangeForwarder implements ChangeListener {
	private SerialSettingsPanel owner;

	SerialSettingsChangeForwarder(SerialSettingsPanel n) {
		owner = n;
	}

	@Override
	public final void stateChanged(ChangeEvent change) {
		EventThread.check();
		owner.changes.fire(change);
	}
}

/*
 * Passes each change from the panel's register selection or count field on to the
 * HighLevelWritePanel's listeners, after an EdtGuard check.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.EdtGuard;

final class HighLevelWriteChangeForwarder implements ChangeListener {
	private HighLevelWritePanel owner;

	HighLevelWriteChangeForwarder(HighLevelWritePanel owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		EdtGuard.check();
		owner.listeners.fire(e);
	}
}

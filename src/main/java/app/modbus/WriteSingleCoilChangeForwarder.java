/*
 * Re-fires each change to the single-coil panel's listeners unchanged, after EventThread.check()
 * has run.
 */
package app.modbus;

import event.ChangeListener;
import event.EventThread;
import event.ChangeEvent;

final class WriteSingleCoilChangeForwarder implements ChangeListener {
	private WriteSingleCoilPanel owner;

	WriteSingleCoilChangeForwarder(WriteSingleCoilPanel n) {
		owner = n;
	}

	@Override
	public final void stateChanged(ChangeEvent change) {
		EventThread.check();
		owner.listeners.fire(change);
	}
}

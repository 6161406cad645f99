/*
 * Calls EventThread.check and then re-fires each change event, unchanged, to the mask-write
 * panel's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.EventThread;

final class MaskWriteChangeForwarder implements ChangeListener {

	private MaskWriteRegisterPanel	owner;

	MaskWriteChangeForwarder(final MaskWriteRegisterPanel owner) {
		this.owner = owner;
	}

	@Override public void stateChanged(final ChangeEvent event) {
		EventThread.check();
		owner.listeners.fire(event);
	}
}

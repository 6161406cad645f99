/*
 * Relays change events to the listeners registered on a ReadExceptionStatusPanel, after EdtGuard
 * checks that the call is on the event thread.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.EdtGuard;

final class ExceptionStatusChangeForwarder implements ChangeListener {
	private ReadExceptionStatusPanel model;

	ExceptionStatusChangeForwarder(ReadExceptionStatusPanel model) {
		this.model = model;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		EdtGuard.check();
		model.listeners.fire(e);
	}
}

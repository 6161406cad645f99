/*
 * Forwards each interface change event to the panel's fireChanged and ignores the event's
 * contents.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class InterfaceStatusListener implements ChangeListener {
	private InterfacePanel owner;

	InterfaceStatusListener(InterfacePanel owner) {
this.owner = owner;
	}

	public final void stateChanged(ChangeEvent event) {
		owner.fireChanged();
	}
}

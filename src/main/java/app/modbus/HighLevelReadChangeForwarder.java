/*
 * Checks that it is running on the event thread, then passes each change event on unchanged to the
 * owning high-level read panel's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.EventThread;

final class HighLevelReadChangeForwarder implements ChangeListener {
	private HighLevelReadPanel owner;

	HighLevelReadChangeForwarder(HighLevelReadPanel owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		EventThread.check();
		owner.listeners.fire(event);
	}
}

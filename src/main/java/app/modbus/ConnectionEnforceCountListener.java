package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import uk.co.norrotec.util.Selection;

/**
 * Each change queues a new EnforceCountUpdateTask on the poller's executor instead of running it on the caller's
 * thread.
 */
final class ConnectionEnforceCountListener implements ChangeListener {
	final Selection selection;
	final ConnectionManager poller;

	ConnectionEnforceCountListener(ConnectionManager poller, Selection selection) {
		this.poller = poller;
		this.selection = selection;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// Each event queues its own task, so a burst of changes queues one task per change.
		poller.controlExecutor.execute(new EnforceCountUpdateTask(this));
	}
}

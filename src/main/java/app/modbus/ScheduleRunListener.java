package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import uk.co.norrotec.util.Callback;

/**
 * Runs a poll on the owner's executor each time the schedule fires, so the firing thread is not
 * held up by the poll.
 */
final class ScheduleRunListener implements ChangeListener {
	
	final Callback callback;
	final ConnectionManager owner;
	
	ScheduleRunListener(final ConnectionManager owner,
			final Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override public void stateChanged(final ChangeEvent event) {
		owner.controlExecutor.execute(new SlaveIdUpdateTask(this));
	}
}

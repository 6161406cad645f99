package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import uk.co.norrotec.util.Callback;

/**
 * Passes each change of the slave ID setting on to the slave, on the owner's executor, so the
 * thread that changed the setting is not held up.
 */
final class SlaveIdChangeListener implements ChangeListener {
	
	/**
	 * The slave ID setting. SlaveIdUpdateTask reads its value when it runs, not when the change
	 * fired.
	 */
	final Callback callback;
	final ConnectionManager owner;
	
	SlaveIdChangeListener(final ConnectionManager owner,
			final Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override public void stateChanged(final ChangeEvent event) {
		owner.controlExecutor.execute(new SlaveIdUpdateTask(this));
	}
}

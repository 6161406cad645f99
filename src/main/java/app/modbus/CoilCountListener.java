package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Keeps the values table the same length as countField; countField must hold an Integer.
 */
final class CoilCountListener implements ChangeListener {
	private WriteMultipleCoilsPanel owner;

	CoilCountListener(WriteMultipleCoilsPanel owner) {
this.owner = owner;
	}

	public final void stateChanged(ChangeEvent event) {
		// The values table takes the count from countField only when the event is not adjusting.
		// The event is forwarded either way.
		if (!event.isAdjusting()) {
			owner.model.resize(((Integer)owner.countField
					.getValue()).intValue());
		}
		owner.listeners.fire(event);
	}
}

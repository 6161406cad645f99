package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class SpinnerListener implements ChangeListener {

	private SpinnerPanel			owner;

	/* Constructors */
	SpinnerListener(final SpinnerPanel owner) {
		this.owner = owner;
	}

	/* Methods */

	@Override public void stateChanged(final ChangeEvent event) {
		// The target changes only when the value settles; listeners hear of every event.
		if (!event.isAdjusting())
			owner.target.setValue(((Integer)owner.valueField.getValue()).intValue());
		owner.listeners.fire(event);
	}
}

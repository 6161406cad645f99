package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Passes a change of the 32/64-bit values panel's messages on to the
 * panel's listeners, so they can read its error state again.
 */
final class BigValueStatusListener implements ChangeListener {
	private BigValuesPanel owner;

	BigValueStatusListener(BigValuesPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent event) {
		// The change event itself is not passed on; listeners get the panel's own notification.
		owner.notifyChanged();
	}
}

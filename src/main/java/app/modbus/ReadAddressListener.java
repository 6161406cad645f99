package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Keeps the read request's start address in step with the read address field.
 */
final class ReadAddressListener implements ChangeListener {
	private ReadWriteRegistersPanel owner;

	ReadAddressListener(ReadWriteRegistersPanel n) {
		owner = n;
	}

	/**
	 * Once adjusting has finished, the read address is copied into the read request; every
	 * change is still passed on.
	 */
	@Override
	public final void stateChanged(ChangeEvent change) {
		if (!change.isAdjusting()) {
			// The read address field's value must be an Integer.
			owner.readRequest.setStartAddress((Integer) owner.readAddress
					.getValue());
		}
		owner.listeners.fire(change);
	}
}

/*
 * Copies the write address into the write request once the change settles. Every change, adjusting
 * ones included, is still passed on to the panel's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class WriteAddressListener implements ChangeListener {
	private ReadWriteRegistersPanel owner;

	WriteAddressListener(ReadWriteRegistersPanel n) {
		owner = n;
	}

	@Override
	public final void stateChanged(ChangeEvent change) {
		if (!change.isAdjusting()) {
			owner.writeRequest.setStartAddress((Integer) owner.writeAddress
					.getValue());
		}
		owner.listeners.fire(change);
	}
}

package app.modbus;

import event.ChangeListener;
import event.ValueChange;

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
	public final void accept(ValueChange change) {
		if (!change.isAdjusting()) {
			owner.readRequest.setStartAddress((Integer) owner.readAddress
					.getValue());
		}
		owner.listeners.fire(change);
	}
}

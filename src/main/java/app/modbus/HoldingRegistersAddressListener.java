/*
 * Once an address edit is no longer adjusting, sets the register reader's start address from the
 * owner's address field. Every event, adjusting or not, is then forwarded to the owner's change
 * listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class HoldingRegistersAddressListener implements ChangeListener {

	private ReadHoldingRegistersPanel	owner;

	/* Constructors */
	HoldingRegistersAddressListener(final ReadHoldingRegistersPanel owner) {
		this.owner = owner;
	}

	/* Methods */

	@Override public void stateChanged(final ChangeEvent event) {
		if (!event.isAdjusting())
			owner.registerReader.setStartAddress(((Integer)owner.addressField.getValue()).intValue());
		owner.changeListeners.fire(event);
	}
}

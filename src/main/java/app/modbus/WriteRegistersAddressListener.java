/*
 * Once an address edit is no longer adjusting, sets the values model's start address from the
 * owner's address field. Every event, adjusting or not, is then forwarded to the owner's
 * listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class WriteRegistersAddressListener implements ChangeListener {

	private WriteRegistersPanel		owner;

	/* Constructors */
	WriteRegistersAddressListener(final WriteRegistersPanel owner) {
		this.owner = owner;
	}

	/* Methods */

	@Override public void stateChanged(final ChangeEvent event) {
		if (!event.isAdjusting())
			owner.valuesModel.setStartAddress(((Integer)owner.addressField
					.getValue()).intValue());
		owner.listeners.fire(event);
	}
}

/*
 * Once an address edit is no longer adjusting, sets the coil model's offset from the owner's
 * address field. Every event, adjusting or not, is then forwarded to the owner's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class WriteMultipleCoilsAddressListener implements ChangeListener {

	private WriteMultipleCoilsPanel	owner;

	/* Constructors */
	WriteMultipleCoilsAddressListener(final WriteMultipleCoilsPanel owner) {
		this.owner = owner;
	}

	/* Methods */

	@Override public void stateChanged(final ChangeEvent event) {
		if (!event.isAdjusting())
			owner.model.setOffset(((Integer)owner.addressField
					.getValue()).intValue());
		owner.listeners.fire(event);
	}
}

/*
 * Once a change stops adjusting, it pushes the value field's radix into the register model; every
 * event, adjusting or not, is then forwarded to the panel's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class RadixChangeListener
	implements ChangeListener {

	private ReadInputRegistersPanel owner;

	RadixChangeListener(ReadInputRegistersPanel owner) {

		this.owner = owner;
	}

	public void stateChanged(ChangeEvent event) {

		int radix;

		if (! event.isAdjusting()) {
			radix = (Integer) owner.valueField.getValue();
			owner.registerModel.setRadix(radix);
		}
		owner.listeners.fire(event);
	}
}

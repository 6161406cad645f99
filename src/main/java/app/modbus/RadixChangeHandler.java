package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.EdtGuard;

/**
 * Listener to the radix field of the write single register editor.
 */
final class RadixChangeHandler
	implements ChangeListener {

	private WriteSingleRegisterPanel owner;

	RadixChangeHandler(WriteSingleRegisterPanel owner) {

		this.owner = owner;
	}

	public void stateChanged(ChangeEvent event) {

		// The thread check runs before any field is read or changed.
		EdtGuard.check();
		// The value field takes the new radix only on final changes, but every event still reaches
		// the owner's listeners.
		if (! event.isAdjusting())
			owner.valueField.setRadix(((Integer) owner.radixField.getValue()).intValue());
		// Fired after the radix is applied, so listeners see the value field in the new radix.
		owner.listeners.fire(event);
	}
}

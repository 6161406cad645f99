package app.modbus;

import xml.ValueListener;

/**
 * Stores the address of a write-single-coil command.
 */
final class SingleCoilAddressSetter implements ValueListener {
	private final WriteSingleCoilParser owner;

	SingleCoilAddressSetter(final WriteSingleCoilParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// Any value that is not an Integer fails the cast with ClassCastException.
		owner.address = (Integer) value;
	}
}

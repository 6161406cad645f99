package app.modbus;

import xml.ValueListener;

/**
 * Stores the address of a read-coils command.
 */
final class CoilAddressSetter implements ValueListener {
	private final ReadCoilsParser owner;

	CoilAddressSetter(final ReadCoilsParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// Any value that is not an Integer throws ClassCastException.
		owner.address = (Integer) value;
	}
}

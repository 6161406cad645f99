package app.modbus;

import xml.ValueListener;

/**
 * Stores the address of a write-single-coil command.
 */
final class IntegerSetter5 implements ValueListener {
	private final WriteSingleCoilParser owner;

	IntegerSetter5(final WriteSingleCoilParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.address = (Integer) value;
	}
}

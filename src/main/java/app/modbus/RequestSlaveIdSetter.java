package app.modbus;

import xml.ValueListener;

/**
 * Stores the slave ID of a write-single-register command.
 */
final class RequestSlaveIdSetter implements ValueListener {
	private final WriteSingleRegisterParser owner;

	RequestSlaveIdSetter(final WriteSingleRegisterParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// The value must be an Integer; it replaces any earlier slave ID.
		owner.slaveId = (Integer) value;
	}
}

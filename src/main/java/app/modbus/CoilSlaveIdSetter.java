package app.modbus;

import xml.ValueListener;

/**
 * Stores the slave ID of a read-coils command.
 */
final class CoilSlaveIdSetter implements ValueListener {
	private final ReadCoilsParser owner;

	CoilSlaveIdSetter(final ReadCoilsParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// Any value that is not an Integer throws ClassCastException.
		owner.slaveId = (Integer) value;
	}
}

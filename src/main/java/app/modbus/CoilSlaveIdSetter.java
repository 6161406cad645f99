package app.modbus;

import xml.ValueListener;

/**
 * Stores the slave ID of a read-coils command.
 */
final class CoilSlaveIdSetter implements ValueListener {
	private final ModbusCommandParser owner;

	CoilSlaveIdSetter(final ModbusCommandParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.slaveId = (Integer) value;
	}
}

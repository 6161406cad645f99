package app.modbus;

import xml.ValueListener;

/**
 * Stores the address of a read-coils command.
 */
final class CoilAddressSetter implements ValueListener {
	private final ModbusCommandParser owner;

	CoilAddressSetter(final ModbusCommandParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.address = (Integer) value;
	}
}

package app.modbus;

import xml.ValueListener;

final class CompareValuesSetter implements ValueListener {
	private ModbusCommandBuilder owner;

	CompareValuesSetter(ModbusCommandBuilder n) {
		owner = n;
	}

	/**
	 * Stores whether results compare their values or only their errors.
	 */
	@Override
	public final void accept(Object value) {
		Boolean v = (Boolean) value;
		owner.compareValues = v;
	}
}

package app.modbus;

import xml.ValueListener;

/**
 * Stores the slave ID of a write-coils command.
 */
final class WriteCoilsSlaveIdSetter implements ValueListener {
	private final WriteCoilsCommandParser owner;

	WriteCoilsSlaveIdSetter(final WriteCoilsCommandParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// A null value fails on unboxing into the int field. The 0..255 range is checked by the
		// parser's element.
		owner.slaveId = (Integer) value;
	}
}

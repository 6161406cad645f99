package app.modbus;

import xml.ValueListener;

/**
 * Stores the slave ID of a write-coils command.
 */
final class WriteCoilsSlaveIdSetter implements ValueListener {
	private final FrameElement owner;

	WriteCoilsSlaveIdSetter(final FrameElement owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.slaveId = (Integer) value;
	}
}

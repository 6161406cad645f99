package app.modbus;

import xml.ValueListener;

/**
 * Stores the slave ID of a write-single-register command.
 */
final class RequestSlaveIdSetter implements ValueListener {
	private final RequestNode owner;

	RequestSlaveIdSetter(final RequestNode owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.slaveId = (Integer) value;
	}
}

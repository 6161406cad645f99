package app.modbus;

import xml.ValueListener;

/**
 * Stores the slave ID of a diagnostics command.
 */
final class SlaveIdListener implements ValueListener {
	private final TestStepEditor owner;

	SlaveIdListener(final TestStepEditor owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.slaveId = (Integer) value;
	}
}

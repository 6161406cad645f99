package app.modbus;

import xml.ValueListener;

/**
 * Stores the slave ID of a diagnostics command.
 */
final class SlaveIdListener implements ValueListener {
	private final DiagnosticsCommandParser owner;

	SlaveIdListener(final DiagnosticsCommandParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// Any value that is not an Integer throws ClassCastException.
		owner.slaveId = (Integer) value;
	}
}

package app.modbus;

import xml.ValueListener;

final class LogReadsSetter implements ValueListener {
	private SlaveSettingsParser owner;

	LogReadsSetter(SlaveSettingsParser n) {
		owner = n;
	}

	/**
	 * Sets the owning settings' log-reads value from the parsed boolean.
	 */
	@Override
	public final void accept(Object value) {
		Boolean v = (Boolean) value;
		// The value is written to the outer settings object, not to the parser itself.
		owner.owner.logReads.setValue(v);
	}
}

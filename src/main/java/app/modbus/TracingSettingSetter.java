package app.modbus;

import xml.ValueListener;

final class TracingSettingSetter implements ValueListener {
	private SettingsHolder target;

	TracingSettingSetter(SettingsHolder target) {
		this.target = target;
	}

	public final void setValue(Object value) {
		// The value must be a Boolean; anything else throws ClassCastException.
		Boolean debugMode = (Boolean)value;

		target.owner.tracing.setValue(debugMode);
	}
}

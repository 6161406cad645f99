package app.modbus;

import xml.ValueListener;

final class ToggleListener implements ValueListener {
	private SettingsHolder target;

	ToggleListener(SettingsHolder target) {
		this.target = target;
	}

	public final void setValue(Object value) {
		// The value must be a Boolean; anything else throws ClassCastException.
		Boolean debugMode = (Boolean)value;

		target.owner.tracing.setValue(debugMode);
	}
}

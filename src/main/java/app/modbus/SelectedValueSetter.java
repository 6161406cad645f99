package app.modbus;

import xml.ValueListener;

final class SelectedValueSetter implements ValueListener {
	private SettingsHolder owner;

	SelectedValueSetter(SettingsHolder n) {
		owner = n;
	}

	/**
	 * Sets the owning settings' selected value from the parsed boolean.
	 */
	@Override
	public final void accept(Object value) {
		Boolean v = (Boolean) value;
		owner.owner.singleValue.setValue(v);
	}
}

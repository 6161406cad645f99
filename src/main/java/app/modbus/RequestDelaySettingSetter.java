package app.modbus;

import xml.ValueListener;

/** Sets the slider value */
final class RequestDelaySettingSetter implements ValueListener {
	private SettingsHolder owner;

	/**
	 * Constructor
	 * @param owner the settings holder
	 */
	RequestDelaySettingSetter(SettingsHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void accept(Object value) {
		Integer i = (Integer)value;
		// The value must be an Integer.
		owner.owner.requestDelay.setValue(i);
	}

}

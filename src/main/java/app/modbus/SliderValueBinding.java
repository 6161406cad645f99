package app.modbus;

import xml.ValueListener;

/** Sets the slider value */
final class SliderValueBinding implements ValueListener {
	private SettingsHolder owner;

	/**
	 * Constructor
	 * @param owner the settings holder
	 */
	SliderValueBinding(SettingsHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void accept(Object value) {
		Integer i = (Integer)value;
		// The value must be an Integer.
		owner.owner.requestDelay.setValue(i);
	}

}

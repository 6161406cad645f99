package app.modbus;

import xml.ValueListener;

/** Sets the request delay setting */
final class RequestDelaySettingSetter implements ValueListener {
	private SlaveSettingsParser owner;

	/**
	 * Constructor
	 * @param owner the settings holder
	 */
	RequestDelaySettingSetter(SlaveSettingsParser owner) {
		this.owner = owner;
	}

	@Override
	public final void accept(Object value) {
		// The delay goes straight into the owning settings' requestDelay variable, not into a
		// field of the parser.
		Integer i = (Integer)value;
		// The value must be an Integer.
		owner.owner.requestDelay.setValue(i);
	}

}

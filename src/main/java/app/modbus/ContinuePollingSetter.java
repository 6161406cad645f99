package app.modbus;

import xml.ValueListener;

/**
 * Stores the parsed flag as the continue-polling value of the general settings.
 */
final class ContinuePollingSetter
	implements ValueListener {

	private  SlaveSettingsParser owner;

	ContinuePollingSetter(SlaveSettingsParser owner) {

		this.owner = owner;
	}

	public void accept(Object value) {

		Boolean active;

		// The value must be a Boolean. Any other type throws ClassCastException before anything is
		// stored.
		active = (Boolean) value;
		// The value goes to the holder's owner's continuePolling, not to the holder.
		owner.owner.continuePolling.setValue(active);
	}
}

/*
 * Writes the parsed retry count into the retries Variable of the settings that the parser owns.
 */
package app.modbus;

import xml.ValueListener;

final class RetriesValueSetter implements ValueListener {
	private SlaveSettingsParser owner;

	RetriesValueSetter(SlaveSettingsParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) {
		Integer m = (Integer) arg;
		owner.owner.retries.setValue(m);
	}
}

/*
 * Writes a parsed boolean into the owning slave settings' singleValue setting through setValue.
 */
package app.modbus;

import xml.ValueListener;

final class SingleValueSettingSetter implements ValueListener {
	private SlaveSettingsParser owner;

	SingleValueSettingSetter(SlaveSettingsParser n) {
		owner = n;
	}

	@Override
	public final void accept(Object value) {
		Boolean v = (Boolean) value;
		owner.owner.singleValue.setValue(v);
	}
}

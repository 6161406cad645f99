/*
 * Copies the parsed boolean into the strict-checking setting of the parser's owner.
 */
package app.modbus;

import xml.ValueListener;

final class StrictCheckingSetter implements ValueListener {
	private SlaveSettingsParser holder;

	StrictCheckingSetter(SlaveSettingsParser holder) {
		this.holder = holder;
	}

	@Override
	public void setValue(Object value) {
		holder.owner.strictChecking.setValue((Boolean) value);
	}
}

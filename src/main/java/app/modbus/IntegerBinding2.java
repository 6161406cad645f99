package app.modbus;

import xml.ValueListener;

/**
 * Stores the parsed integer in the setting.
 */
final class IntegerBinding2 implements ValueListener {
	private RegisterCommandParser setting;

	IntegerBinding2(RegisterCommandParser setting) {
		this.setting = setting;
	}

	@Override
	public void setValue(Object value) {
		setting.slaveId = (Integer) value;
	}
}

package app.modbus;

import config.ValueListener;

/**
 * Stores the parsed integer in the setting.
 */
final class IntegerBinding2 implements ValueListener {
	private IntegerSetting setting;

	IntegerBinding2(IntegerSetting setting) {
		this.setting = setting;
	}

	@Override
	public void setValue(Object value) {
		setting.value = (Integer) value;
	}
}

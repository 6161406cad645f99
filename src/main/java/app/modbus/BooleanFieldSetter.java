package app.modbus;

import xml.ValueListener;

final class BooleanFieldSetter implements ValueListener {
	private FlagHolder owner;

	BooleanFieldSetter(FlagHolder n) {
		owner = n;
	}

	/**
	 * Stores the parsed boolean as the enabled flag.
	 */
	@Override
	public final void accept(Object value) {
		Boolean v = (Boolean) value;
		owner.enabled = v;
	}
}

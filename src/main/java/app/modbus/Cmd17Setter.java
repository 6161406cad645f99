package app.modbus;

import xml.ValueListener;

/**
 * Stores the report-slave-ID data of the device identification settings.
 */
final class Cmd17Setter implements ValueListener {
	private final CommandsHandler owner;

	Cmd17Setter(final CommandsHandler owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.owner.data = (byte[]) value;
	}
}

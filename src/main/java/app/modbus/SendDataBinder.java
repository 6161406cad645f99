package app.modbus;

import xml.ValueListener;

/**
 * Stores the bytes to send of a raw data command.
 */
final class SendDataBinder implements ValueListener {
	private final CommandSuite owner;

	SendDataBinder(final CommandSuite owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.sendData = (byte[]) value;
	}
}

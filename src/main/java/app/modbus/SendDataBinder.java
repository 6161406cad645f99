package app.modbus;

import xml.ValueListener;

/**
 * Stores the bytes to send of a raw data command.
 */
final class SendDataBinder implements ValueListener {
	private final RawDataCommandParser owner;

	SendDataBinder(final RawDataCommandParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// The bytes are stored as given, with no length check.
		owner.sendData = (byte[]) value;
	}
}

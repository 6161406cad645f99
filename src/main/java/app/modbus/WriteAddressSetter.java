package app.modbus;

import xml.ValueListener;

/**
 * Stores the write address of a read/write-registers command.
 */
final class WriteAddressSetter implements ValueListener {
	private final WriteCommandParser owner;

	WriteAddressSetter(final WriteCommandParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.writeAddress = (Integer) value;
	}
}

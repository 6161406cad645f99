package app.modbus;

import xml.ValueListener;

/**
 * Stores the write address of a read/write-registers command.
 */
final class WriteAddressSetter implements ValueListener {
	private final ReadWriteRegistersCommandParser owner;

	WriteAddressSetter(final ReadWriteRegistersCommandParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// The value must be an Integer. No range is checked here.
		owner.writeAddress = (Integer) value;
	}
}

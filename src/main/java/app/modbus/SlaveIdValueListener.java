package app.modbus;

import xml.ValueListener;

/**
 * Stores the address of a high-level write.
 */
final class SlaveIdValueListener implements ValueListener {
	private final HighLevelWriteParser owner;

	SlaveIdValueListener(final HighLevelWriteParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		owner.address = (Integer) value;
	}
}

package app.modbus;

import xml.ValueListener;

/**
 * Stores the address of a high-level write.
 */
final class HighLevelWriteAddressListener implements ValueListener {
	private final HighLevelWriteParser owner;

	HighLevelWriteAddressListener(final HighLevelWriteParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// The value must be an Integer; the IntegerElement supplying it keeps it non-negative.
		owner.address = (Integer) value;
	}
}

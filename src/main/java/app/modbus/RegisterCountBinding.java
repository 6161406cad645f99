package app.modbus;

import xml.ValueListener;

/**
 * Stores the count of a read-holding-registers command.
 */
final class RegisterCountBinding implements ValueListener {
	private final ReadHoldingRegistersParser owner;

	RegisterCountBinding(final ReadHoldingRegistersParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// No range check is made here. Any limits come from the node that feeds this binding.
		owner.count = (Integer) value;
	}
}

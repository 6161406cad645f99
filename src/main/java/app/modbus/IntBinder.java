package app.modbus;

import xml.ValueListener;

final class IntBinder
	implements ValueListener {

	private BlockNode owner;

	IntBinder(BlockNode owner) {

		this.owner = owner;
	}

	public void accept(Object value) {

		Integer count;

		count = (Integer) value;
		// Pushes the parsed count straight into the owner's count field.
		owner.countField.setValue(count);
	}
}

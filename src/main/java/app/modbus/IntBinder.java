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
		// Sets the base address of the block being read.
		owner.block.setBase(count);
	}
}

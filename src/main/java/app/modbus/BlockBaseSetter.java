package app.modbus;

import xml.ValueListener;

/**
 * Stores the base address given for the BlockNode's current block.
 */
final class BlockBaseSetter
	implements ValueListener {

	private BlockNode owner;

	BlockBaseSetter(BlockNode owner) {

		this.owner = owner;
	}

	public void accept(Object value) {

		// Sets the base address of the block being read.
		owner.block.setBase((Integer) value);
	}
}

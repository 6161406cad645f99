package app.modbus;

import xml.ValueListener;

/**
 * Set the size of the register block
 */
final class BlockSizeSetter implements ValueListener
{
	/**
	 * The block is changed directly; a null value throws NullPointerException before any change.
	 */
	private BlockNode node;

	/**
	 * Construct size setter
	 *
	 * @param node
	 *            Node we're binding to
	 */
	BlockSizeSetter(final BlockNode node)
	{
		this.node = node;
	}

	/** {@inheritDoc} */
	@Override
	public void accept(final Object value)
	{
		// The value must be an Integer. BlockNode limits it to 0 to 65536 before it arrives here.
		node.block.setSize(((Integer) value).intValue());
	}
}

package app.modbus;

import modbus.RegisterBlock;
import xml.IntegerNode;
import xml.SettingsNode;

/**
 * Representation of a register block
 */
final class BlockNode extends SettingsNode
{
	final RegisterBlock block;

	/**
	 * Construct register-block node
	 *
	 * @param registers
	 *            Parent node
	 * @param block
	 *            Bound register block
	 */
	BlockNode(final AddressMapNode registers, final RegisterBlock block)
	{
		this.block = block;
	}

	/** {@inheritDoc} */
	@Override
	public SettingsNode getChild(final String name)
	{
		// Base may be 0 up to Integer.MAX_VALUE. Size allows 0 to 65536 inclusive, which is the
		// full 16-bit register range. Unknown names give null.
		if (name.equals("base"))
			return (new IntegerNode(0, Integer.MAX_VALUE, new BlockBaseSetter(this)));

		else if (name.equals("size"))
			return (new IntegerNode(0, 65536, new BlockSizeSetter(this)));

		return (null);
	}

	/** {@inheritDoc} */
	@Override
	public void onClose(final String value)
	{
	}
}

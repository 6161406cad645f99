/*
 * Stores a parsed boolean in the write-single-coil parser's value field, which onClose later uses
 * to build the command.
 */
package app.modbus;

import xml.ValueListener;

/**
 * Value-flag setter.
 */
final class ValueFlagSetter implements ValueListener
{
	private WriteSingleCoilParser node;

	ValueFlagSetter(final WriteSingleCoilParser node)
	{
		this.node = node;
	}

	/** {@inheritDoc} */
	@Override
	public void accept(final Object value)
	{
		node.value = (Boolean) value;
	}
}

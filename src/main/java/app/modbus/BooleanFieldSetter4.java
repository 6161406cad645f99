package app.modbus;

import xml.ValueListener;

/**
 * Stores a parsed Boolean in the layout node's word registers flag.
 */
final class BooleanFieldSetter4 implements ValueListener
{
	private LayoutNode target;

	BooleanFieldSetter4 (LayoutNode target)
	{
		this.target = target;
	} // BooleanFieldSetter4

	@Override
	public void accept (Object value)
	{
		Boolean v = (Boolean) value;

		target.wordRegisters = v;
	} // accept
} // BooleanFieldSetter4

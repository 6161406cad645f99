package app.modbus;

import xml.ValueListener;

/**
 * Stores a parsed Boolean in the layout node's word registers flag.
 */
final class LayoutWordRegistersSetter implements ValueListener
{
	private LayoutNode target;

	LayoutWordRegistersSetter (LayoutNode target)
	{
		this.target = target;
	} // LayoutWordRegistersSetter

	@Override
	public void accept (Object value)
	{
		// The value must be a Boolean. Any other type throws ClassCastException here.
		Boolean v = (Boolean) value;

		target.wordRegisters = v;
	} // accept
} // LayoutWordRegistersSetter

package app.modbus;

import xml.ValueListener;

/**
 * Stores a parsed Boolean in the option handler's flag.
 */
final class BooleanFieldSetter4 implements ValueListener
{
	private OptionHandler target;

	BooleanFieldSetter4 (OptionHandler target)
	{
		this.target = target;
	} // BooleanFieldSetter4

	@Override
	public void accept (Object value)
	{
		Boolean v = (Boolean) value;

		target.flag = v;
	} // accept
} // BooleanFieldSetter4

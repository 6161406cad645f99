package app.modbus;

import xml.ValueListener;

/**
 * Stores a parsed Integer in the handler's function field. Any other type throws
 * ClassCastException.
 */
final class CustomFunctionSetter implements ValueListener
{
	private CommandXmlHandler2 target;

	CustomFunctionSetter (CommandXmlHandler2 target)
	{
		this.target = target;
	} // CustomFunctionSetter

	@Override
	public void accept (Object value)
	{
		Integer v = (Integer) value;

		target.function = v;
	} // accept
} // CustomFunctionSetter

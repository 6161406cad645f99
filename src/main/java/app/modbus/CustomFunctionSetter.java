/*
 * Stores each parsed value as the function of the custom command parser it was created for.
 */
package app.modbus;

import xml.ValueListener;

final class CustomFunctionSetter implements ValueListener
{
	private CustomCommandParser target;

	CustomFunctionSetter (CustomCommandParser target)
	{
		this.target = target;
	} // CustomFunctionSetter

	@Override
	public void accept (Object value)
	{
		// Any value that is not an Integer makes this cast throw ClassCastException.
		Integer v = (Integer) value;

		target.function = v;
	} // accept
} // CustomFunctionSetter

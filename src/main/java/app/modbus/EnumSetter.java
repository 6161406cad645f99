package app.modbus;

import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.ValueType;
import xml.ValueListener;

/**
 * "discrete" maps to int1. Any other string must exactly match a ValueType constant name, or a
 * ValueException carrying the lookup's message is thrown.
 */
final class EnumSetter implements ValueListener
{
	private WriteMultipleRegistersParser target;

	EnumSetter (WriteMultipleRegistersParser target)
	{
		this.target = target;
	} // EnumSetter

	@Override
	public void accept (Object value) throws ValueException
	{
		String s = (String) value;

		try
		{
			if (s.equals ("discrete"))
			{
				target.radix = ValueType.int1;
			}
			else
			{
				target.radix = ValueType.valueOf (s);
			}
		}
		catch (IllegalArgumentException ex)
		{
			throw new ValueException (ex.getMessage ());
		} // catch
	} // accept
} // EnumSetter

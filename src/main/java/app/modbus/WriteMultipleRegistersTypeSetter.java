/*
 * Converts a type name read from configuration into a ValueType on the write-multiple-registers
 * parser.
 */
package app.modbus;

import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.ValueType;
import xml.ValueListener;

final class WriteMultipleRegistersTypeSetter implements ValueListener
{
	private WriteMultipleRegistersParser target;

	WriteMultipleRegistersTypeSetter (WriteMultipleRegistersParser target)
	{
		this.target = target;
	} // WriteMultipleRegistersTypeSetter

	@Override
	public void accept (Object value) throws ValueException
	{
		String s = (String) value;

		try
		{
			// The word "discrete" maps to int1. Any other text must match a ValueType constant
			// name exactly, as in "int16" giving ValueType.int16.
			if (s.equals ("discrete"))
			{
				target.type = ValueType.int1;
			}
			else
			{
				target.type = ValueType.valueOf (s);
			}
		}
		catch (IllegalArgumentException ex)
		{
			// An unknown name comes out of valueOf as IllegalArgumentException, and is rethrown as
			// a ValueException carrying the same message.
			throw new ValueException (ex.getMessage ());
		} // catch
	} // accept
} // WriteMultipleRegistersTypeSetter

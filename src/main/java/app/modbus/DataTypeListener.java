/*
 * Turns a data-type string into a ValueType and stores it in whichever parser this listener was
 * built for: the write-single-register parser if that was given, otherwise the mask-write parser.
 */
package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.ValueType;

/**
 * Register-type setter.
 */
final class DataTypeListener implements ValueListener
{
	private WriteSingleRegisterParser request;
	private MaskWriteCommandParser maskWrite;

	/**
	 * Construct setter
	 *
	 * @param request
	 *            Request node in command
	 */
	DataTypeListener(final WriteSingleRegisterParser request)
	{
		this.request = request;
	}

	/**
	 * Construct setter
	 *
	 * @param maskWrite
	 *            Mask write command parser
	 */
	DataTypeListener(final MaskWriteCommandParser maskWrite)
	{
		this.maskWrite = maskWrite;
	}

	/** {@inheritDoc} */
	@Override
	public void accept(final Object value) throws ValueException
	{
		String dataType = (String) value;
		try
		{
			ValueType type;
			// "discrete" maps to int1; any other string must exactly match a ValueType constant
			// name, since valueOf is case-sensitive.
			if (dataType.equals("discrete"))
				type = ValueType.int1;
			else
				type = ValueType.valueOf(dataType);
			if (request != null)
				request.type = type;
			else
				maskWrite.dataType = type;
		}
		catch (IllegalArgumentException exc)
		{
			// An unknown name makes valueOf throw IllegalArgumentException, which is rethrown as a
			// ValueException carrying the same message.
			throw new ValueException(exc.getMessage());
		}
	}
}

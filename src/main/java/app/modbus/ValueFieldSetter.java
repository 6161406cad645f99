package app.modbus;

import xml.ValueListener;

/**
 * Stores a parsed Integer in the handler's function field. Any other type throws
 * ClassCastException.
 */
final class ValueFieldSetter implements ValueListener
{
	private CustomCommandParser target;

	ValueFieldSetter (CustomCommandParser target)
	{
		this.target = target;
	} // ValueFieldSetter

	@Override
	public void accept (Object value)
	{
		Integer v = (Integer) value;

		target.function = v;
	} // accept
} // ValueFieldSetter

package app.modbus;

import xml.ValueListener;

/**
 * Stores a parsed Integer in the handler's function field. Any other type throws
 * ClassCastException.
 */
final class ValueFieldSetter implements ValueListener
{
	private CommandXmlHandler2 target;

	ValueFieldSetter (CommandXmlHandler2 target)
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

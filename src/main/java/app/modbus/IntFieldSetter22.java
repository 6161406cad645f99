package app.modbus;

import xml.ValueListener;

/**
 * Stores a parsed Integer in the step editor's subfunction field.
 */
final class IntFieldSetter22 implements ValueListener
{
	private DiagnosticsCommandParser target;

	IntFieldSetter22 (DiagnosticsCommandParser target)
	{
		this.target = target;
	} // IntFieldSetter22

	@Override
	public void accept (Object value)
	{
		Integer v = (Integer) value;

		target.subfunction = v;
	} // accept
} // IntFieldSetter22

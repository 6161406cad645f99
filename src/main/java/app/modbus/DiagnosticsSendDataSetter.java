/*
 * Stores each parsed value as the send data of the diagnostics command parser it was created for.
 */
package app.modbus;

import xml.ValueListener;

final class DiagnosticsSendDataSetter implements ValueListener
{
	private DiagnosticsCommandParser target;

	DiagnosticsSendDataSetter (DiagnosticsCommandParser target)
	{
		this.target = target;
	} // DiagnosticsSendDataSetter

	@Override
	public void accept (Object value)
	{
		// Any value that is not an Integer makes this cast throw ClassCastException.
		Integer v = (Integer) value;

		target.sendData = v;
	} // accept
} // DiagnosticsSendDataSetter

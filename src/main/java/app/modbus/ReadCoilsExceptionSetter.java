/*
 * Stores a parsed ModbusException as the expected error on the read-coils parser that owns the
 * result node this setter serves.
 */
package app.modbus;

import modbus.ModbusException;
import xml.ValueListener;

final class ReadCoilsExceptionSetter implements ValueListener
{
	private ReadCoilsResultNode target;

	ReadCoilsExceptionSetter (ReadCoilsResultNode target)
	{
		this.target = target;
	} // ReadCoilsExceptionSetter

	@Override
	public void accept (Object value)
	{
		// Any value that is not a ModbusException makes this cast throw ClassCastException.
		ModbusException v = (ModbusException) value;

		target.owner.result = v;
	} // accept
} // ReadCoilsExceptionSetter

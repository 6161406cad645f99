package app.modbus;

import xml.ValueListener;
import modbus.ModbusException;

/**
 * Set the error of the handler's owner
 */
final class HoldingRegistersExceptionSetter implements ValueListener
{
	/**
	 * Held so accept can reach handler.owner; the setter itself keeps no value.
	 */
	private ReadHoldingRegistersResultNode handler;

	/**
	 * Construct error setter
	 *
	 * @param handler
	 *            Handler using this listener
	 */
	HoldingRegistersExceptionSetter(final ReadHoldingRegistersResultNode handler)
	{
		this.handler = handler;
	}

	/** {@inheritDoc} */
	@Override
	public void accept(final Object value)
	{
		ModbusException error = (ModbusException) value;
		// The value must be a ModbusException or null. Null clears the owner's error.
		handler.owner.result = error;
	}
}

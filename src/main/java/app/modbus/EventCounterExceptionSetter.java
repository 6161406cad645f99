/*
 * Stores a parsed ModbusException as the expected result of the command being read, which it
 * reaches through the owner of the EventCounterResultNode.
 */
package app.modbus;

import modbus.ModbusException;

final class EventCounterExceptionSetter implements xml.ValueListener {
	private EventCounterResultNode owner;

	
	EventCounterExceptionSetter(EventCounterResultNode owner) {
		this.owner = owner;
	}
	
	//
	// Implement xml.ValueListener
	//
	public final void accept(Object value) {
		owner.owner.expectedResult = (ModbusException)value;
	}
}

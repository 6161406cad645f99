/*
 * Stores a parsed Integer as the slave id of a CustomCommandParser, unboxing it with intValue; a
 * non-Integer value throws ClassCastException.
 */
package app.modbus;

final class CustomCommandSlaveIdSetter implements xml.ValueListener {
	private CustomCommandParser owner;
	
	
	CustomCommandSlaveIdSetter(CustomCommandParser owner) {
		this.owner = owner;
	}
	
	//
	// Implement xml.ValueListener
	//
	public final void accept(Object value) {
		owner.slaveId = ((Integer)value).intValue();
	}
}

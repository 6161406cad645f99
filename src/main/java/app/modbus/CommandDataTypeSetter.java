/*
 * Sets the data type of a ReadInputRegistersParser from a type name. "discrete" maps to int1, any
 * other name goes through ValueType.valueOf, and an unknown name becomes a ValueException that
 * carries the original message.
 */
package app.modbus;

final class CommandDataTypeSetter implements xml.ValueListener {
	private ReadInputRegistersParser owner;
	
	
	CommandDataTypeSetter(ReadInputRegistersParser owner) {
		this.owner = owner;
	}
	
	//
	// Implement xml.ValueListener
	//
	public void accept(Object value) throws uk.co.norrotec.util.ValueException {
		String type = (String)value;
		try {
			if (type.equals("discrete"))
				owner.dataType = uk.co.norrotec.util.ValueType.int1;
			else
				owner.dataType =
					uk.co.norrotec.util.ValueType.valueOf(type);
		} catch (IllegalArgumentException e) {
			throw new uk.co.norrotec.util.ValueException(e.getMessage());
		}
	}
}

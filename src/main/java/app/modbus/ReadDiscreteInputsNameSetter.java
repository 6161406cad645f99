/*
 * Rejects an empty string with a ValueException before storing the name in the
 * ReadDiscreteInputsParser, so only a non-empty name replaces the parser's initial empty one.
 */
package app.modbus;

final class ReadDiscreteInputsNameSetter implements xml.ValueListener {
	private ReadDiscreteInputsParser owner;
	
	
	ReadDiscreteInputsNameSetter(ReadDiscreteInputsParser owner) {
		this.owner = owner;
	}
	
	//
	// Implement xml.ValueListener
	//
	public void accept(Object value)
			throws uk.co.norrotec.util.ValueException {
		String name = (String)value;
		if (name.equals(""))
			throw new uk.co.norrotec.util.ValueException("Name missing");
		owner.name = name;
	}
}

/*
 * Stores a parsed Boolean as the compare-values flag of a ReadDiscreteInputsParser; a value of any
 * other type throws ClassCastException.
 */
package app.modbus;

final class CompareFlagSetter implements xml.ValueListener {

	private ReadDiscreteInputsParser owner;
	
	
	CompareFlagSetter(ReadDiscreteInputsParser owner) {
		this.owner = owner;
	}
	
	//
	// Implement xml.ValueListener
	//
	public void accept(Object value) {
		owner.compareValues = ((Boolean)value).booleanValue();
	}
}

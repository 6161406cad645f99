/*
 * Parses the data-bits string as a decimal int into the serial settings of its
 * SerialSettingsParser; a non-numeric string throws NumberFormatException.
 */
package app.modbus;

final class SerialDataBitsSetter implements xml.ValueListener {
	private SerialSettingsParser owner;


	SerialDataBitsSetter(SerialSettingsParser owner) {
		this.owner = owner;
	}
	
	//
	// Implement xml.ValueListener
	//
	public final void accept(Object value) {
		int intValue;
		intValue = Integer.parseInt((String)value);
		owner.settings.dataBits = intValue;
	}
}

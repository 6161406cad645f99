/*
 * Passes a parsed Boolean to the log-writes setting of the object that owns the
 * SlaveSettingsParser.
 */
package app.modbus;

final class LogWritesSetter implements xml.ValueListener {

	private SlaveSettingsParser owner;
		
	
	LogWritesSetter(SlaveSettingsParser owner) {
		this.owner = owner;
	}
	
	//
	// Implement xml.ValueListener
	//
	public final void accept(Object value) {
		owner.owner.logWrites.setValue((Boolean)value);
	}
}

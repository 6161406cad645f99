package app.modbus;

final class FlagSetter2 implements xml.ValueListener {

	private RegisterNode owner;


	FlagSetter2(RegisterNode owner) {
		this.owner = owner;
	}
	
	//
	// Implement xml.ValueListener
	//
	public void accept(Object value) {
		// The value must be a Boolean. It enables or disables the owner's register table.
		owner.registers.setEnabled(((Boolean)value).booleanValue());
	}
}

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
		// The value must be a Boolean. It sets the word swap of the address map being read.
		owner.registers.setWordSwapped(((Boolean)value).booleanValue());
	}
}

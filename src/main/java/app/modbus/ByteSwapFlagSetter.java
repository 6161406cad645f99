package app.modbus;

/**
 * Handles the byte_swap element of an address map; see AddressMapNode.
 */
final class ByteSwapFlagSetter implements xml.ValueListener {

	private AddressMapNode owner;


	ByteSwapFlagSetter(AddressMapNode owner) {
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

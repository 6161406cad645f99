package app.modbus;

/**
 * Handles the bit_reverse element of an address map; see AddressMapNode.
 */
final class BitReverseSetter implements xml.ValueListener {

	private AddressMapNode owner;


	BitReverseSetter(AddressMapNode owner) {
		this.owner = owner;
	}
	
	//
	// Implement xml.ValueListener
	//
	public void accept(Object value) {
		// The value must be a Boolean. It sets the byte swap of the address map being read.
		owner.registers.setByteSwapped(((Boolean)value).booleanValue());
	}
}

package app.modbus;

import xml.ValueListener;

/**
 * Sets the exception status address of the node's register map from the parsed integer.
 */
final class ExceptionStatusAddressBinding implements ValueListener {
	private AddressMapNode node;

	ExceptionStatusAddressBinding(AddressMapNode node) {
		this.node = node;
	}

	@Override
	public void setValue(Object value) {
		// The value must be an Integer. Any other type fails at the cast before the register map
		// is called.
		node.registers.setExceptionStatusAddress((Integer) value);
	}
}

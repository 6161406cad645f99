package app.modbus;

import xml.ValueListener;

/** Sets the address of the command parser */
final class RegisterAddressBinding implements ValueListener {
	private ReadHoldingRegistersParser builder;

	/**
	 * Constructor
	 * @param target the command parser
	 */
	RegisterAddressBinding(ReadHoldingRegistersParser target) {
		this.builder = target;
	}

	@Override
	public final void accept(Object value) {
		// The value must be an Integer; a null value throws NullPointerException on unboxing.
		builder.address = (Integer)value;
	}
}

/*
 * Stores the parsed integer as the register address of the WriteSingleRegisterParser it belongs
 * to.
 */
package app.modbus;

import xml.ValueListener;

final class WriteSingleRegisterAddressSetter implements ValueListener {
	private WriteSingleRegisterParser node;

	WriteSingleRegisterAddressSetter(WriteSingleRegisterParser node) {
		this.node = node;
	}

	@Override
	public void setValue(Object value) {
		node.address = (Integer) value;
	}
}

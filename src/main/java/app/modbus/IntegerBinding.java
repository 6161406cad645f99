package app.modbus;

import xml.ValueListener;

/**
 * Sets the node's register count from the parsed integer.
 */
final class IntegerBinding implements ValueListener {
	private RegisterNode node;

	IntegerBinding(RegisterNode node) {
		this.node = node;
	}

	@Override
	public void setValue(Object value) {
		node.registers.setCoilStart((Integer) value);
	}
}

/*
 * Stores the parsed value as the value of the WriteSingleRegisterParser it belongs to.
 */
package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.Value;

final class ValueBinding implements ValueListener {
	private WriteSingleRegisterParser node;

	ValueBinding(WriteSingleRegisterParser node) {
		this.node = node;
	}

	@Override
	public void setValue(Object value) {
		node.value = (Value) value;
	}
}

package app.modbus;

import config.ValueListener;
import uk.co.norrotec.util.NumericValue;

/**
 * Stores a parsed numeric value in the node.
 */
final class ValueBinding implements ValueListener {
	private RequestNode node;

	ValueBinding(RequestNode node) {
		this.node = node;
	}

	@Override
	public void setValue(Object value) {
		node.value = (NumericValue) value;
	}
}

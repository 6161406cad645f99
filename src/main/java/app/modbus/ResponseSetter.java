package app.modbus;

import xml.ValueListener;
import modbus.ModbusException;

final class ResponseSetter implements ValueListener {

	private HighLevelReadResultNode owner;
	ResponseSetter(final HighLevelReadResultNode owner) {
		this.owner = owner;
	}

	/**
	 * Stores the parsed exception in the node two levels up.
	 */
	@Override public void accept(final Object arg) {
		owner.node.error = (ModbusException)arg;
	}
}

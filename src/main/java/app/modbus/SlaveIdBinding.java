package app.modbus;

import xml.ValueListener;

/** Sets the slave ID of the command builder */
final class SlaveIdBinding implements ValueListener {
	private ReadInputRegistersParser target;

	/**
	 * Constructor
	 * @param target command builder
	 */
	SlaveIdBinding(ReadInputRegistersParser target) {
		this.target = target;
	}

	@Override
	public final void accept(Object value) {
		// The value must be an Integer; a null value throws NullPointerException on unboxing.
		target.slaveId = (Integer)value;
	}

}

/*
 * Stores the parsed integer as the slave ID field of the ReadHoldingRegistersParser it was created
 * for.
 */
package app.modbus;

import xml.ValueListener;

final class RegisterSlaveIdBinding implements ValueListener {
	private ReadHoldingRegistersParser setting;

	RegisterSlaveIdBinding(ReadHoldingRegistersParser setting) {
		this.setting = setting;
	}

	@Override
	public void setValue(Object value) {
		setting.slaveId = (Integer) value;
	}
}

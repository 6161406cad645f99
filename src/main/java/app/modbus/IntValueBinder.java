package app.modbus;

import xml.ValueListener;

final class IntValueBinder
	implements ValueListener {

	private ReportSlaveIdCommandParser target;

	IntValueBinder(ReportSlaveIdCommandParser target) {

		this.target = target;
	}

	/**
	 * Writes the value into target.slaveId; a null value is stored as null.
	 */
	public void accept(Object value) {

		Integer slaveId;

		slaveId = (Integer) value;
		target.slaveId = slaveId;
	}
}

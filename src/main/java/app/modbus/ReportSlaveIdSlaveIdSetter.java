package app.modbus;

import xml.ValueListener;

final class ReportSlaveIdSlaveIdSetter
	implements ValueListener {

	private ReportSlaveIdCommandParser target;

	ReportSlaveIdSlaveIdSetter(ReportSlaveIdCommandParser target) {

		this.target = target;
	}

	/**
	 * Writes the value into target.slaveId; a null value is stored as null.
	 */
	public void accept(Object value) {

		Integer slaveId;

		slaveId = (Integer) value;
		// The slaveid node in ReportSlaveIdCommandParser limits this value to 0 to 255.
		target.slaveId = slaveId;
	}
}

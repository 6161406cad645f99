package app.modbus;

import xml.ValueListener;

final class IntValueBinder
	implements ValueListener {

	private WriteCommandHandler target;

	IntValueBinder(WriteCommandHandler target) {

		this.target = target;
	}

	/**
	 * Writes the value into target.slaveOverride; a null value is stored as null.
	 */
	public void accept(Object value) {

		Integer slaveOverride;

		slaveOverride = (Integer) value;
		target.slaveOverride = slaveOverride;
	}
}

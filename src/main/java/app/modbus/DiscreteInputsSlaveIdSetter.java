package app.modbus;

import xml.ValueListener;

/** The {@code <slaveid>} setter */
final class DiscreteInputsSlaveIdSetter implements ValueListener {

	/** The target consumer of this value */
	private ReadDiscreteInputsParser target;

	/**
	 * Initialises setter with the given target
	 *
	 * @param target the holder of the settings group
	 */
	DiscreteInputsSlaveIdSetter(ReadDiscreteInputsParser target) {
		this.target = target;
	}

	/**
	 * Only the last value received is kept, since each call overwrites the parser's slaveId field.
	 */
	@Override
	public final void accept(Object value) {
		// The value must be an Integer; a null value throws NullPointerException on unboxing.
		target.slaveId = (Integer)value;
	}

}

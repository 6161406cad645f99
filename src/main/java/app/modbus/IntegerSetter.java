package app.modbus;

import config.ValueListener;

final class IntegerSetter implements ValueListener {

	private IntegerRecord owner;
	IntegerSetter(final IntegerRecord owner) {
		this.owner = owner;
	}

	/**
	 * The argument must be an Integer; it is unboxed into the record.
	 */
	@Override public void accept(final Object arg) {
		owner.value = (Integer)arg;
	}
}

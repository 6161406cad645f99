package app.modbus;

import config.ValueListener;

final class IntegerTargetSetter implements ValueListener {

	private IntegerTarget owner;
	IntegerTargetSetter(final IntegerTarget owner) {
		this.owner = owner;
	}

	/**
	 * The argument must be an Integer; it is unboxed into the target.
	 */
	@Override public void accept(final Object arg) {
		owner.value = (Integer)arg;
	}
}

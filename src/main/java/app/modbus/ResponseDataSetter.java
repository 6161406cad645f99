package app.modbus;

import xml.ValueListener;

/**
 * Stores the expected input states of a read-discrete-inputs command.
 */
final class ResponseDataSetter implements ValueListener {
	private final ReadDiscreteInputsResultNode owner;

	ResponseDataSetter(final ReadDiscreteInputsResultNode owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object value) {
		// The bytes are stored as given, with no length check.
		owner.owner.data = (byte[]) value;
	}
}

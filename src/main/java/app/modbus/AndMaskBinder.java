package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.Value;

/**
 * Receives the AND mask of a mask-write command and keeps it on the parser.
 */
final class AndMaskBinder
	implements ValueListener {

	private MaskWriteCommandParser owner;

	AndMaskBinder(MaskWriteCommandParser owner) {

		this.owner = owner;
		}

	public void accept(Object value) {

		Value parameter;

		parameter = (Value) value;
		// Stored as given; a value that is not a Value throws ClassCastException.
		owner.andMask = parameter;
	}
}

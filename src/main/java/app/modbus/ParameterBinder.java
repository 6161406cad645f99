package app.modbus;

import config.ValueListener;
import uk.co.norrotec.util.NumericValue;

final class ParameterBinder
	implements ValueListener {

	private ValueElementParser2 owner;

	ParameterBinder(ValueElementParser2 owner) {

		this.owner = owner;
		}

	public void accept(Object value) {

		NumericValue parameter;

		parameter = (NumericValue) value;
		// Stored as given; a value that is not a NumericValue throws ClassCastException.
		owner.parameter = parameter;
	}
}

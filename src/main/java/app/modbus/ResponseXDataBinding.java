/*
 * Checks a parsed value list and stores it as the expected values of the result node's owner. An
 * empty list, or one with more than 255 values, is rejected with a ParseException before anything
 * is stored.
 */
package app.modbus;

import xml.ValueListener;
import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ParseException;

final class ResponseXDataBinding implements ValueListener {
	private ReadHoldingRegistersResultNode handler;

	ResponseXDataBinding(ReadHoldingRegistersResultNode handler) {
		this.handler = handler;
	}

	@Override
	public void setValue(Object value) throws ParseException {
		Value[] values = (Value[]) value;

		if (values.length == 0)
			throw new ParseException("Values missing");

		if (values.length > 0xFF)
			throw new ParseException("Too many values (> 255)");

		handler.owner.expectedValues = values;
	}
}

/*
 * Parses an element describing a Modbus exception into a ModbusException and hands it to the
 * listener. Child elements fill the code, id, explanation and response flag through setter
 * objects. onClose then checks the required parts and builds the exception.
 */
package app.modbus;

import xml.BooleanNode;
import xml.IntegerNode;
import xml.SettingsNode;
import xml.StringNode;
import xml.ValueListener;
import modbus.ModbusException;
import uk.co.norrotec.util.ParseException;

final class ModbusExceptionParser extends SettingsNode {
	private final ValueListener listener;
	int code;
	String explanation;
	boolean isResponse;
	String id;

	ModbusExceptionParser(ValueListener listener) {
		this.listener = listener;
		code = 0;
		explanation = null;
		isResponse = false;
		id = null;
	}

	@Override
	public SettingsNode getChild(String name) {
		if (name.equals("error"))
			return new IntegerNode(0, 0xFF, new ErrorCodeListener(this));

		if (name.equals("id"))
			return new StringNode(new UniqueIdBinder(this));

		if (name.equals("explanation"))
			return new StringNode(new ExceptionExplanationSetter(this));

		if (name.equals("is_response"))
			return new BooleanNode(new ExceptionIsResponseSetter(this));

		return null;
	}

	@Override
	public void onClose(String name) throws uk.co.norrotec.util.ValueException {
		if (!name.equals(""))
			throw new ParseException("Value not allowed");

		// The code starts at 0, so 0 means no code was given; an explicit error value of 0 is
		// rejected the same way.
		if (code == 0)
			throw new ParseException("<error> missing");

		if (id == null)
			throw new ParseException("<id> missing");

		ModbusException error = new ModbusException(code, id, explanation,
		    isResponse);

		listener.setValue(error);
	}
}

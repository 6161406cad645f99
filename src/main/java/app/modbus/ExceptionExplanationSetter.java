/*
 * Stores each explanation string read from the settings into the parser, interned; a null value
 * throws NullPointerException.
 */
package app.modbus;

import xml.ValueListener;

final class ExceptionExplanationSetter implements ValueListener {
	private ModbusExceptionParser owner;

	ExceptionExplanationSetter(ModbusExceptionParser owner) {
this.owner = owner;
	}

	public final void setValue(Object value) {
		String s = (String)value;

		owner.explanation = s.intern();
	}
}

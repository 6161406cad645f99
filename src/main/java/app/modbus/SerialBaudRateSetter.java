/*
 * Parses the baud rate text into the serial settings; non-numeric text raises
 * NumberFormatException from Integer.parseInt.
 */
package app.modbus;

import xml.ValueListener;

final class SerialBaudRateSetter implements ValueListener {
	private SerialSettingsParser owner;

	SerialBaudRateSetter(SerialSettingsParser n) {
		owner = n;
	}

	@Override
	public final void accept(Object value) {
		String v = (String) value;
		owner.settings.baudRate = Integer.parseInt(v);
	}
}

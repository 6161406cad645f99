package app.modbus;

import java.io.IOException;

import modbus.DeviceIdObjects;
import xml.ConfigFileWriter;

/**
 * Writes device identification objects as <i>object</i> elements (id in hex, name and value),
 * as read back by {@link DeviceIdObjectsParser}.
 */
final class DeviceIdWriter {
	private DeviceIdWriter() {
	}

	static void write(final ConfigFileWriter out, final DeviceIdObjects objects)
			throws IOException {
		// Each id becomes one object element, in the order getIds returns them.
		for (final Integer id : objects.getIds()) {
			out.startElement("object");
			// Radix 16, matching the hexadecimal id the parser reads.
			out.write("id", id.intValue(), 16);
			out.write("name", objects.getName(id.intValue()));
			out.write("value", objects.getValue(id.intValue()));
			out.endElement("object");
		}
	}
}

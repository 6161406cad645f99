/*
 * Reads the expected result of a device-id command. "objects" goes through a DeviceIdObjectsParser
 * and "exception" through an exception node, each reported back through a setter; other names
 * return null.
 */
package app.modbus;

import xml.SettingsNode;

final class ReadDeviceIdResultNode extends SettingsNode {
	final ReadDeviceIdParser owner;

	ReadDeviceIdResultNode(final ReadDeviceIdParser anOwner) {
		super();
		owner = anOwner;
	}

	@Override
	public final SettingsNode getChild(final String key) {
		SettingsNode stack = null;

		if (key.equals("objects"))
			stack = new DeviceIdObjectsParser(new ExpectedObjectsSetter(this));
		else if (key.equals("exception"))
			stack = CommandResult.createExceptionNode(
					new DeviceIdExceptionBinder(this));
		return stack;
	}
}

/*
 * Parses the link settings element of a configuration file into a LinkSettings object. getChild
 * hands each known child element to a typed node, whose setter writes back into this node or into
 * the settings; unknown names get null. The chosen interface waits in selectedInterface until
 * onClose applies it, and close then notifies the settings' listeners.
 */
package app.modbus;

import xml.BooleanNode;
import xml.IntegerNode;
import xml.SettingsNode;
import xml.StringNode;
import uk.co.norrotec.util.Reporter;

final class LinkSettingsNode extends SettingsNode {
	String selectedInterface;
	final Reporter errors;
	final LinkSettings settings;

	LinkSettingsNode(LinkSettings settings, Reporter errors) {
		this.settings = settings;
		selectedInterface = settings.interfaceTag;
		this.errors = errors;
	}

	@Override
	public SettingsNode getChild(String name) {
		if (name.equals("interfaces"))
			return new ConnectionNode(this);

		if (name.equals("interface")) {
			String[] intfs = { "socket", "udpsocket", "serial", "tcp", "udp" };
			return new StringNode(intfs, new ConnectionTypeListener(this));
		}

		if (name.equals("packet"))
			return new StringNode(LinkSettings.PACKET_TYPES,
			    new PacketTypeSetter(this));

		if (name.equals("eomTimeout"))
			return new IntegerNode(1, 10000, new EomTimeoutSetter(this));

		if (name.equals("alwaysRespond"))
			return new BooleanNode(new AlwaysRespondListener(this));

		return null;
	}

	@Override
	public void onClose(String id) {
		// The interface is changed only when it differs from the current one. Switching to serial
		// also needs serial support and at least one port; otherwise an error is reported and the
		// old interface stays.
		if (selectedInterface.equals(settings.interfaceTag))
			return;

		if (selectedInterface.equals("serial")) {
			if (settings.serialSettings == null) {
				errors.addError("I101", "Serial comms package not installed");
				return;
			}
			if (CommPortConnection.listPortNames().length == 0) {
				errors.addError("I102", "No serial ports available");
				return;
			}
		}

		settings.interfaceTag = selectedInterface;
	}

	@Override
	public void close() {
		settings.notifyListeners();
	}
}

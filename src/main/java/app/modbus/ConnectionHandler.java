package app.modbus;

import config.BooleanNode;
import config.RangedIntegerNode;
import config.SettingsNode;
import config.StringNode;
import uk.co.norrotec.util.ErrorCollector;

/**
 * Interface changes are applied in onClose, and the settings as a whole are applied in close.
 */
final class ConnectionHandler extends SettingsNode {
	String selectedInterface;
	final ErrorCollector errors;
	final ConnectionSettings settings;

	ConnectionHandler(ConnectionSettings settings, ErrorCollector errors) {
		this.settings = settings;
		selectedInterface = settings.interfaceName;
		this.errors = errors;
	}

	@Override
	public SettingsNode getChild(String name) {
		if (name.equals("interfaces"))
			return new InterfacesNode(this);

		if (name.equals("interface")) {
			String[] intfs = { "socket", "udpsocket", "serial", "tcp", "udp" };
			return new StringNode(intfs, new InterfaceListener(this));
		}

		if (name.equals("packet"))
			return new StringNode(ConnectionSettings.packetTypes,
			    new StringSetter(this));

		if (name.equals("eomTimeout"))
			return new RangedIntegerNode(1, 10000, new EomTimeoutListener(this));

		if (name.equals("alwaysRespond"))
			return new BooleanNode(new AlwaysRespondListener(this));

		return null;
	}

	@Override
	public void onClose(String id) {
		// If the interface is unchanged there is nothing to check.
		if (selectedInterface.equals(settings.interfaceName))
			return;

		// Serial is only accepted when serial support is present and at least one port exists.
		// Otherwise an error is recorded and the previous interface is kept.
		if (selectedInterface.equals("serial")) {
			if (settings.serialSupport == null) {
				errors.addError("I101", "Serial comms package not installed");
				return;
			}
			if (SerialPorts.names().length == 0) {
				errors.addError("I102", "No serial ports available");
				return;
			}
		}

		settings.interfaceName = selectedInterface;
	}

	@Override
	public void close() {
		settings.apply();
	}
}

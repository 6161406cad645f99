package app.modbus;

import uk.co.norrotec.util.Reporter;
import uk.co.norrotec.util.ValueException;
import xml.SettingsNode;

/**
 * The SettingsNode for the root element of a configuration file. It reads the file straight
 * into the device: settings, registers and commands.
 */
final class ConfigReader extends SettingsNode {
	final Device device;
	final Reporter parameters;

	/**
	 * @param device     the device to read into
	 * @param parameters where the settings nodes report problems
	 */
	ConfigReader(final Device device, final Reporter parameters) {
		super();
		this.device = device;
		this.parameters = parameters;
	}

	@Override
	public final SettingsNode getChild(final String name) {
		// The registers are read only when the device has a register table. Unknown names give
		// null.
		if (name.equals("settings"))
			return new DeviceSettingsNode(this);
		if (name.equals("registers") && device.registers != null)
			return new RegistersNode(device.registers);
		// The command list supplies its own node, so commands are read straight into the device's
		// list.
		if (name.equals("commands"))
			return device.commands.createElementView();
		return null;
	}

	/**
	 * The root element may hold only child elements. Any text of its own is rejected.
	 */
	@Override
	public final void onClose(final String text) throws ValueException {
		if (!text.equals(""))
			throw new ValueException("Value not allowed");
	}
}

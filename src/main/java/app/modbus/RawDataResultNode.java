package app.modbus;

import xml.BytesNode;
import xml.SettingsNode;

/**
 * The SettingsNode for the expected result of a raw data command: the bytes received, or an
 * exception.
 */
final class RawDataResultNode extends SettingsNode {
	/**
	 * Package-visible so the setters created below can reach the command parser through it.
	 */
	final RawDataCommandParser owner;

	RawDataResultNode(final RawDataCommandParser owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final SettingsNode getChild(final String name) {
		// Any other child name gives null.
		if (name.equals("receivedata"))
			return new BytesNode(new ReceivedDataListener(this));
		// The exception child comes from the CommandResult factory shared with other results.
		if (name.equals("exception"))
			return CommandResult.createExceptionNode(new RawDataExceptionSetter(this));
		return null;
	}
}

/*
 * Reads a write-coils result element whose only recognised child is "exception", passed back
 * through WriteCoilsExceptionBinding; other names yield null.
 */
package app.modbus;

import xml.SettingsNode;

final class WriteCoilsResultNode extends SettingsNode {
	final WriteCoilsCommandParser owner;

	WriteCoilsResultNode(final WriteCoilsCommandParser anOwner) {
		super();
		owner = anOwner;
	}

	@Override
	public final SettingsNode getChild(final String key) {
		SettingsNode stack = null;

		if (key.equals("exception"))
			stack = CommandResult.createExceptionNode(new WriteCoilsExceptionBinding(this));
		return stack;
	}
}

package app.modbus;

import config.IntegerField;
import config.SettingsNode;

final class ResponseNode2 extends SettingsNode {
	final CommandElementParser parser;

	ResponseNode2(CommandElementParser parser) {
super();
			this.parser = parser;
	}

	@Override
	public final SettingsNode getChild(String name) {
		// Status is limited to 0..255. Any other unknown child name returns null.
		if (name.equals("status"))
			return new IntegerField(0, 255, parser.status, new IntegerSetter23(this));
		if (name.equals("exception"))
			return CommandResult.of(new ExceptionNode(this));
		return null;
	}
}

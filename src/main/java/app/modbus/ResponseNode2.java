package app.modbus;

import xml.IntegerField;
import xml.SettingsNode;

final class ResponseNode2 extends SettingsNode {
	final ReadExceptionStatusParser parser;

	ResponseNode2(ReadExceptionStatusParser parser) {
super();
			this.parser = parser;
	}

	@Override
	public final SettingsNode getChild(String name) {
		// Status is limited to 0..255. Any other unknown child name returns null.
		if (name.equals("status"))
			return new IntegerField(0, 255, parser.count, new IntegerSetter23(this));
		if (name.equals("exception"))
			return CommandResult.of(new ResponseResultBinder(this));
		return null;
	}
}

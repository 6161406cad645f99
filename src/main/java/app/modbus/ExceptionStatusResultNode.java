/*
 * Settings node for a read-exception-status result. Its status child is an integer from 0 to 255
 * in the parser's radix, its exception child is a command result, and any other name gives null.
 */
package app.modbus;

import xml.IntegerNode;
import xml.SettingsNode;

final class ExceptionStatusResultNode extends SettingsNode {
	final ReadExceptionStatusParser parser;

	ExceptionStatusResultNode(ReadExceptionStatusParser parser) {
super();
			this.parser = parser;
	}

	@Override
	public final SettingsNode getChild(String name) {
		if (name.equals("status"))
			return new IntegerNode(0, 255, parser.radix, new ExceptionStatusValueSetter(this));
		if (name.equals("exception"))
			return CommandResult.of(new ResponseResultBinder(this));
		return null;
	}
}

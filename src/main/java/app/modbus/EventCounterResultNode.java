/*
 * Parses the children of a saved event-counter result. status and count are integers from 0 to
 * 65535, and exception uses the shared exception node. Each child gets a setter given this node,
 * whose owner field leads to the parser, and any other keyword yields null.
 */
package app.modbus;

import xml.IntegerNode;
import xml.SettingsNode;

final class EventCounterResultNode extends SettingsNode {

	final CommEventCounterParser owner;

	EventCounterResultNode(final CommEventCounterParser owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final SettingsNode getChild(final String kw) {
		if (kw.equals("status"))
			return new IntegerNode(0, 65535,
					new ResponseStatusSetter(this));
		if (kw.equals("count"))
			return new IntegerNode(0, 65535,
					new ExpectedEventCountSetter(this));
		if (kw.equals("exception"))
			return CommandResult.createExceptionNode(new EventCounterExceptionSetter(this));
		return null;
	}
}

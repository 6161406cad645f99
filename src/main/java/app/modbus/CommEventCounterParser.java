/*
 * Builds a comm event counter command from one XML element. getChild returns a node for each known
 * child tag, and that node's binder writes the parsed value into the package-private fields.
 * finish then checks those fields, creates the command and hands it to the listener. Any field
 * whose child element is absent keeps the default set in the constructor.
 */
package app.modbus;

import modbus.ModbusException;
import uk.co.norrotec.util.ValueException;
import xml.BooleanNode;
import xml.IntegerNode;
import xml.SettingsNode;
import xml.StringNode;
import xml.ValueListener;

final class CommEventCounterParser extends SettingsNode {
	private final ValueListener listener;
	String name;
	int slaveId;
	boolean compareValues;
	int status;
	int eventCount;
	ModbusException expectedResult;

	/**
	 * Defaults: slave 1, comparison on, a zero status and event count, and no expected exception.
	 */
	CommEventCounterParser(ValueListener listener) {
		this.listener = listener;
		name = "";
		slaveId = 1;
		compareValues = true;
		status = 0;
		eventCount = 0;
		expectedResult = null;
	}

	@Override
	public SettingsNode getChild(String tag) {
		if (tag.equals("name")) {
			return new StringNode(new NameBinding(this));
		}
		if (tag.equals("slaveid")) {
			// The slave id node accepts 0 to 255 inclusive.
			return new IntegerNode(
				0, 255, new SlaveIdBinder(this));
		}
		if (tag.equals("comparevalues")) {
			return new BooleanNode(new EventCounterCompareSetter(
				this));
		}
		if (tag.equals("result")) {
			return new EventCounterResultNode(this);
		}
		// For an unrecognised tag the method returns null, and the SettingsNode caller decides
		// what that means.
		return null;
	}

	@Override
	public void finish(String content) throws ValueException {
		// The element may hold only child elements, not text of its own.
		if (!content.equals("")) {
			throw new ValueException("Value not allowed");
		}
		// NameBinding already rejects an empty <name>, so this check catches the case where no
		// <name> element appeared at all.
		if (name.equals("")) {
			throw new ValueException("<name> missing");
		}
		// When a result is expected the status and event count are reset to 0.
		if (expectedResult != null) {
			status = 0;
			eventCount = 0;
		}
		CommEventCounterCommand command = new CommEventCounterCommand(
			name, slaveId, compareValues, expectedResult, status, eventCount
		);
		// The listener receives the command only after all the checks above have passed; a failed
		// check throws before this point.
		listener.accept(command);
	}
}

/*
 * Rejects an empty <name> with a ValueException. A missing <name> element is caught separately,
 * when the owner parser's finish runs.
 */
package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

final class NameBinding implements ValueListener {
	private CommEventCounterParser owner;

	NameBinding(CommEventCounterParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) throws ValueException {
		String n = (String) arg;
		if (n.equals("")) {
			throw new ValueException("Name missing");
		}
		owner.name = n;
	}
}

/*
 * Rejects an empty name with a ValueException before storing it. When that happens, the owner
 * parser's name keeps its previous value.
 */
package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.ValueListener;

final class MaskWriteNameSetter implements ValueListener {
	private MaskWriteCommandParser owner;

	MaskWriteNameSetter(MaskWriteCommandParser owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object arg) throws ValueException {
		String s = (String) arg;
		if (s.equals("")) {
			throw new ValueException("Name missing");
		}
		owner.name = s;
	}
}

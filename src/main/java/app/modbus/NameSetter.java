package app.modbus;

import config.ValueListener;
import uk.co.norrotec.util.ValueException;

final class NameSetter implements ValueListener {

	private RequestNode owner;
	NameSetter(final RequestNode owner) {
		this.owner = owner;
	}

	/**
	 * An empty name is rejected, so the owner never holds an empty name.
	 */
	@Override public void accept(final Object arg) throws ValueException {
		final String name;

		name = (String)arg;
		if (name.equals(""))
			throw new ValueException("Name missing");
		owner.name = name;
	}
}

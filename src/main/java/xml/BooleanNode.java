package xml;

import uk.co.norrotec.util.ValueException;

/**
 * A leaf element holding "true" or "false". The value goes to the listener as a Boolean.
 */
public class BooleanNode extends SettingsNode {
	private final ValueListener listener;

	public BooleanNode(ValueListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClose(String text) throws ValueException {
		// Case is ignored but the text is not trimmed, so " true" is refused.
		if (text.equalsIgnoreCase("true"))
			listener.accept(Boolean.TRUE);
		else if (text.equalsIgnoreCase("false"))
			listener.accept(Boolean.FALSE);
		else
			throw new ValueException("Invalid value '" + text + "', expected true or false");
	}
}

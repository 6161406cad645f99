package xml;

import uk.co.norrotec.util.ValueException;

/**
 * A leaf element holding a double (as written by {@link ConfigFileWriter#write(String, double)}).
 * The value goes to the listener as a Double.
 */
public class DoubleNode extends SettingsNode {
	private final ValueListener listener;

	public DoubleNode(ValueListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClose(String text) throws ValueException {
		Double value;
		try {
			// The text is already trimmed. Double.valueOf reads what Double.toString wrote,
			// including "NaN" and "Infinity".
			value = Double.valueOf(text);
		} catch (NumberFormatException e) {
			throw new ValueException("Invalid number '" + text + "'");
		}
		listener.accept(value);
	}
}

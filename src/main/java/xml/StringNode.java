package xml;

import uk.co.norrotec.util.ValueException;

/**
 * A leaf element holding text. The trimmed text goes to the listener as a String; when a
 * list of allowed words is given, any other text is an error.
 */
public class StringNode extends SettingsNode {
	private final String[] choices;
	private final ValueListener listener;

	public StringNode(ValueListener listener) {
		this(null, listener);
	}

	/**
	 * @param choices the allowed words, or null for any text
	 */
	public StringNode(String[] choices, ValueListener listener) {
		// A null array allows any text.
		this.choices = choices;
		this.listener = listener;
	}

	@Override
	public void onClose(String text) throws ValueException {
		// The match is exact and case-sensitive against the trimmed text. Empty text is an error
		// unless "" is one of the choices.
		if (choices != null && !isChoice(text))
			throw new ValueException("Invalid value '" + text + "', expected one of: "
					+ String.join(", ", choices));
		listener.accept(text);
	}

	private boolean isChoice(String text) {
		for (String choice : choices) {
			if (choice.equals(text))
				return true;
		}
		return false;
	}
}

package xml;

/**
 * A leaf element holding text, optionally one of a list of words; see {@link StringNode}.
 */
public class ChoiceSettingNode extends StringNode {

	public ChoiceSettingNode(ValueListener listener) {
		super(listener);
	}

	public ChoiceSettingNode(String[] choices, ValueListener listener) {
		super(choices, listener);
	}
}

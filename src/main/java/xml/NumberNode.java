package xml;

import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.ValueType;

/**
 * A leaf element holding one value of a type in a radix (as written by
 * {@link ConfigFileWriter#write(String, uk.co.norrotec.util.Value, int)}). The parsed Value goes
 * to the listener.
 */
public class NumberNode extends SettingsNode {
	private final ValueType type;
	private final int radix;
	private final ValueListener listener;

	public NumberNode(ValueType type, int radix, ValueListener listener) {
		this.type = type;
		this.radix = radix;
		this.listener = listener;
	}

	@Override
	public void onClose(String text) throws ValueException {
		// The radix is passed exactly as given; ValueType.CHARACTERS is not mapped to 16 here,
		// unlike on the writing side.
		listener.accept(BytesNode.parseValue(type, text, radix));
	}
}

package xml;

import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.ValueType;

/**
 * A leaf element holding a list separated by white space: without a value type, bytes as
 * hex pairs (as written by {@link ConfigFileWriter#write(String, byte[])}), passed to the listener
 * as a byte[]; with a value type, values in the given radix (as written by
 * {@link ConfigFileWriter#write(String, Value[], int)}), passed to the listener as a Value[].
 * An empty element gives an empty array.
 */
public class BytesNode extends SettingsNode {
	private final ValueType type;
	private final int radix;
	private final ValueListener listener;

	public BytesNode(ValueListener listener) {
		// The radix is not used when no type is given.
		this(null, 16, listener);
	}

	public BytesNode(ValueType type, int radix, ValueListener listener) {
		this.type = type;
		this.radix = radix;
		this.listener = listener;
	}

	@Override
	public void onClose(String text) throws ValueException {
		// Empty text gives an empty array; split alone would give one empty item.
		String[] items = text.isEmpty() ? new String[0] : text.split("\\s+");
		if (type == null) {
			byte[] data = new byte[items.length];
			for (int i = 0; i < items.length; i++)
				data[i] = parseByte(items[i]);
			listener.accept(data);
		} else {
			Value[] values = new Value[items.length];
			for (int i = 0; i < items.length; i++)
				values[i] = parseValue(type, items[i], radix);
			listener.accept(values);
		}
	}

	/**
	 * Parses a value as written by {@link ConfigFileWriter}; the message of an error shows the text.
	 */
	static Value parseValue(ValueType type, String text, int radix) throws ValueException {
		try {
			return type.parse(text, ConfigFileWriter.valueRadix(radix));
		} catch (ValueException e) {
			// Only the message is kept, prefixed with the text that failed.
			throw new ValueException("Value '" + text + "': " + e.getMessage());
		}
	}

	private static byte parseByte(String item) throws ValueException {
		int b = -1;
		// Up to two hex digits, so "F" reads as 0x0F; longer items are refused.
		if (item.length() <= 2) {
			try {
				b = Integer.parseInt(item, 16);
			} catch (NumberFormatException e) {
				b = -1;
			}
		}
		// -1 marks a failed parse; parseInt accepts a minus sign, and any negative result is
		// refused the same way.
		if (b < 0)
			throw new ValueException("Invalid byte '" + item + "', expected two hex digits");
		// 0x80 to 0xFF become negative bytes: "FF" gives -1.
		return (byte) b;
	}
}

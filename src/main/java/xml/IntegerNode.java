package xml;

import uk.co.norrotec.util.ValueException;

/**
 * A leaf element holding an int, in decimal unless a radix is given, within a range.
 * The value goes to the listener as an Integer.
 */
public class IntegerNode extends SettingsNode {
	private final int min;
	private final int max;
	private final int radix;
	private final ValueListener listener;

	public IntegerNode(ValueListener listener) {
		this(Integer.MIN_VALUE, Integer.MAX_VALUE, 10, listener);
	}

	public IntegerNode(int min, int max, ValueListener listener) {
		this(min, max, 10, listener);
	}

	/**
	 * @param radix the radix the value was written in (as by
	 *              {@link ConfigFileWriter#write(String, int, int)}); radixes outside 2..36 mean decimal
	 */
	public IntegerNode(int min, int max, int radix, ValueListener listener) {
		this.min = min;
		this.max = max;
		// This is the same fallback as ConfigFileWriter.formatInt, so a value written with an
		// out-of-range radix is read back as decimal.
		this.radix = radix < Character.MIN_RADIX || radix > Character.MAX_RADIX ? 10 : radix;
		this.listener = listener;
	}

	@Override
	public void onClose(String text) throws ValueException {
		long value;
		try {
			// Parsing as a long lets the range check catch values beyond the int range instead of
			// letting them wrap. For example, "FFFFFFFF" in radix 16 is 4294967295, above
			// Integer.MAX_VALUE, and is rejected.
			value = Long.parseLong(text, radix);
		} catch (NumberFormatException e) {
			throw new ValueException("Invalid number '" + text + "'");
		}
		// Both ends of the range are included.
		if (value < min || value > max)
			throw new ValueException("Value " + text + " out of range "
					+ ConfigFileWriter.formatInt(min, radix) + ".." + ConfigFileWriter.formatInt(max, radix));
		// Past the range check, the cast cannot wrap.
		listener.accept(Integer.valueOf((int) value));
	}
}

package help.ui;

import javax.swing.JTextField;

/**
 * A field for an integer in a range, entered in a radix: 2, 8, 10, 16, 0 (unsigned decimal) or
 * -1 (characters, one per byte). A bad value is marked and the reason goes to the sink.
 */
public class IntegerField extends FieldBase {

	private final StatusReporter sink;
	private final JTextField text;
	private final int min;
	private final int max;
	/**
	 * One of 2, 8, 10, 16, 0 or -1; any other value is read and shown in decimal.
	 */
	private int radix = 10;
	/**
	 * The last valid value. It stays while the text is invalid.
	 */
	private int value;

	/**
	 * A field for an integer in the range min..max.
	 * @param sink where errors are shown.
	 * @param label text of the label, or null.
	 */
	public IntegerField(StatusReporter sink, String label, int min, int max, int initial) {
		this.sink = sink;
		this.min = min;
		this.max = max;
		text = new JTextField(8);
		text.setHorizontalAlignment(JTextField.RIGHT);
		setComponent(text, label);
		// Only edits by the user land here. setIntValue calls textChanged itself.
		onUserEdit(text, () -> textChanged(false));
		// Fills the text and tells the listeners, with set true.
		setIntValue(initial);
	}

	/**
	 * A field for any integer, mostly used to display values.
	 */
	public IntegerField(StatusReporter sink, String label) {
		this(sink, label, Integer.MIN_VALUE, Integer.MAX_VALUE, 0);
	}

	/**
	 * Called when the text changed; checks it and tells the listeners.
	 * @param set true if the change was made by a call rather than by the user.
	 */
	void textChanged(boolean set) {
		String error = check(text.getText());
		// The hook sees valid values only.
		if (error == null)
			valueChanged(value);
		// Shown after the listeners ran: a page clears its message line on every change.
		fireChanged(set);
		showValidity(sink, error, text);
	}

	/**
	 * Hook for subclasses: the text now holds this valid value.
	 */
	void valueChanged(int newValue) {
	}

	/**
	 * Parse the text; on success store the value.
	 * @return null if the text is a valid value, otherwise why not.
	 */
	private String check(String s) {
		// Parsed as a long, so an overflow of int shows up as a range error.
		Long v = parse(s.trim(), radix);
		if (v == null)
			return "not " + radixName(radix);
		// E.g. min 0, max 255, radix 16 gives "value must be in range 0 to FF".
		if (v < min || v > max)
			return "value must be in range " + format(min, radix) + " to " + format(max, radix);
		// The value is stored only when the text is valid.
		value = v.intValue();
		return null;
	}

	private static String radixName(int radix) {
		switch (radix) {
		case 2:
			return "a binary integer";
		case 8:
			return "an octal integer";
		case 16:
			return "a hex integer";
		case 0:
			return "an unsigned integer";
		case -1:
			return "a character string";
		default:
			return "an integer";
		}
	}

	/**
	 * @return the value, or null if the text is not a number in the radix.
	 */
	static Long parse(String s, int radix) {
		// An empty text is never a valid value.
		if (s.isEmpty())
			return null;
		try {
			switch (radix) {
			case 2:
			case 8:
			case 16:
				// A leading sign is allowed, so "-FF" is valid in radix 16.
				return Long.valueOf(Long.parseLong(s, radix));
			case 0:
				// No minus sign is allowed.
				return Long.valueOf(Long.parseUnsignedLong(s));
			case -1: {
				// At most four characters of one byte each, so the value fits 32 bits.
				if (s.length() > 4)
					return null;
				long v = 0;
				for (int i = 0; i < s.length(); i++) {
					char c = s.charAt(i);
					// A character above 0xff does not fit one byte.
					if (c > 0xff)
						return null;
					// Each character shifts in one byte, e.g. "AB" gives 0x4142 = 16706.
					v = (v << 8) | c;
				}
				return Long.valueOf(v);
			}
			default:
				return Long.valueOf(Long.parseLong(s));
			}
		} catch (NumberFormatException e) {
			// This also catches a number too large for a long.
			return null;
		}
	}

	/**
	 * @return the value as text in the radix.
	 */
	static String format(int v, int radix) {
		switch (radix) {
		case 2:
		case 8:
			return Integer.toString(v, radix);
		case 16:
			// Hex digits are shown in upper case, e.g. 255 gives "FF".
			return Integer.toString(v, 16).toUpperCase();
		case 0:
			return Integer.toUnsignedString(v);
		case -1: {
			StringBuilder b = new StringBuilder();
			// Leading zero bytes are skipped, but the last byte is always written. So 0x4142 gives
			// "AB", and 0 gives one NUL character.
			for (int shift = 24; shift >= 0; shift -= 8) {
				int c = (v >>> shift) & 0xff;
				if (c != 0 || b.length() != 0 || shift == 0)
					b.append((char) c);
			}
			return b.toString();
		}
		default:
			return Integer.toString(v);
		}
	}

	@Override
	public boolean isValid() {
		// check also stores a valid value as a side effect.
		return check(text.getText()) == null;
	}

	@Override
	public boolean checkValue() {
		String error = check(text.getText());
		if (error != null) {
			// Shown again even if already shown, since another message may have replaced it.
			showValidity(sink, error, text);
			return false;
		}
		return true;
	}

	/**
	 * @return the value (an Integer). While the text is invalid, this is the last valid value.
	 */
	@Override
	public Object getValue() {
		// Re-reads the text, so a valid edit shows up here at once.
		check(text.getText());
		return Integer.valueOf(value);
	}

	@Override
	public void setValue(Object v) {
		// v must be a Number; its int part is used, e.g. 2.7 gives 2.
		setIntValue(((Number) v).intValue());
	}

	public int getIntValue() {
		return ((Integer) getValue()).intValue();
	}

	public int getInt() {
		return getIntValue();
	}

	public void setIntValue(int v) {
		setIntValue(v, true);
	}

	/**
	 * @param set true if the value is set by a call rather than by the user.
	 */
	void setIntValue(int v, boolean set) {
		// Stored first, so the value holds v even when the text already matches.
		value = v;
		String s = format(v, radix);
		// The same text means no event.
		if (s.equals(text.getText()))
			return;
		// setText removes and inserts text. Done quietly, so the user-edit listener does not fire
		// for it. The listeners are told once, below.
		setQuietly(() -> text.setText(s));
		textChanged(set);
	}

	/**
	 * Change the radix in which the value is shown and typed. A valid value is shown again in
	 * the new radix.
	 */
	public void setRadix(int radix) {
		// Validity is judged in the old radix, before the change.
		boolean valid = isValid();
		this.radix = radix;
		// A valid value is shown again in the new radix. An invalid text is kept and checked again
		// in the new radix.
		if (valid)
			setIntValue(value);
		else
			textChanged(true);
	}
}

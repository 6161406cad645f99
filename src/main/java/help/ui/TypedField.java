package help.ui;

import javax.swing.JTextField;

import uk.co.norrotec.util.Value;
import uk.co.norrotec.util.ValueException;
import uk.co.norrotec.util.ValueType;

/**
 * A field for one register value of a data type, entered in a radix. The value is a Value.
 */
public class TypedField extends FieldBase {

	private final StatusReporter sink;
	private final JTextField text;
	/**
	 * int16 and radix 10 apply until setType or setRadix is called.
	 */
	private ValueType type = ValueType.int16;
	private int radix = 10;
	private Value value;

	/**
	 * @param sink where errors are shown.
	 * @param label text of the label, or null.
	 */
	public TypedField(StatusReporter sink, String label) {
		this.sink = sink;
		text = new JTextField(12);
		text.setHorizontalAlignment(JTextField.RIGHT);
		setComponent(text, label);
		onUserEdit(text, () -> textChanged(false));
		// Formats the initial type's default into the field and tells the listeners.
		setValue(type.getDefault());
	}

	/**
	 * The text changed: check it and tell the listeners.
	 * @param set true if the change was made by a call rather than by the user.
	 */
	private void textChanged(boolean set) {
		String error = check();
		// Shown after the listeners ran: a page clears its message line on every change.
		fireChanged(set);
		showValidity(sink, error, text);
	}

	/**
	 * Parse the text; on success store the value.
	 * @return null if the text is a valid value, otherwise why not.
	 */
	private String check() {
		try {
			// Surrounding spaces are ignored. On failure, value keeps its last valid content.
			value = type.parse(text.getText().trim(), radix);
			return null;
		} catch (ValueException e) {
			return e.getMessage();
		}
	}

	/**
	 * Change the data type. A valid value is converted to the new type where possible.
	 */
	public void setType(ValueType type) {
		// Validity is checked under the old type, since the text was typed for it.
		boolean valid = check() == null;
		this.type = type;
		if (valid) {
			try {
				setValue(type.convert(value));
				return;
			} catch (IllegalArgumentException e) {
				// Not representable in the new type: the text is checked as it is.
			}
		}
		// Invalid text, or a value the new type cannot hold, is rechecked under the new type and
		// its error is shown.
		textChanged(true);
	}

	/**
	 * Change the radix in which the value is shown and typed.
	 */
	public void setRadix(int radix) {
		boolean valid = check() == null;
		this.radix = radix;
		// A valid value is reformatted in the new radix. Invalid text is left as typed and
		// rechecked.
		if (valid)
			setValue(value);
		else
			textChanged(true);
	}

	/**
	 * Same as setType: some callers hand the type of the radix selector's owner here.
	 */
	public void setRadix(ValueType type) {
		setType(type);
	}

	/**
	 * @return the value (a Value). While the text is invalid, this is the last valid value.
	 */
	@Override
	public Object getValue() {
		// Reparsed first, so a valid edit not yet reported is returned.
		check();
		return value;
	}

	public Value getTypedValue() {
		return (Value) getValue();
	}

	@Override
	public void setValue(Object v) {
		value = (Value) v;
		String s = value.format(radix);
		// Unchanged text returns without telling the listeners.
		if (s.equals(text.getText()))
			return;
		// The text is set through setQuietly, and the change is reported once here, flagged as
		// made by a call.
		setQuietly(() -> text.setText(s));
		textChanged(true);
	}

	@Override
	public boolean isValid() {
		return check() == null;
	}

	@Override
	public boolean checkValue() {
		String error = check();
		if (error != null) {
			showValidity(sink, error, text);
			return false;
		}
		return true;
	}
}

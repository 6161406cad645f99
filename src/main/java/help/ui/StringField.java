package help.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * A text field. Its text is checked while the user types, by the field's own rule (see
 * validate) and by a verifier if one is set; a rejected text is marked and the reason shown.
 * When the input is committed (Enter, leaving the field after an edit, or checkValue) the text
 * is replaced by the verifier's formatted form. Text set by a call is accepted as it is.
 */
public class StringField extends FieldBase {

	private final StatusReporter sink;
	private final JTextField text;
	private TableEditorValueParser verifier;
	/** True if the user typed since the last commit. */
	private boolean edited;
	/** True if the last check rejected the text. */
	private boolean rejected;

	/**
	 * @param sink where errors are shown.
	 * @param label text of the label, or null.
	 */
	public StringField(StatusReporter sink, String label) {
		this.sink = sink;
		text = new JTextField(10);
		setComponent(text, label);
		// Text set through setQuietly does not run this, so only typing marks the field edited.
		onUserEdit(text, () -> textChanged());
		text.addActionListener(e -> checkValue());
		text.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// A temporary focus loss does not commit, and a field left without an edit is not
				// checked again.
				if (edited && !e.isTemporary())
					checkValue();
			}
		});
	}

	/** The user changed the text: check it and tell the listeners. */
	private void textChanged() {
		edited = true;
		// Checked after the listeners ran: a page clears its message line on every change.
		fireChanged(false);
		check(getText());
	}

	/**
	 * Check a text by the field's rule, then by the verifier, and mark the result.
	 * @return the accepted text as the verifier formats it, or null if the text is rejected.
	 */
	private String check(String s) {
		String error = validate(s);
		if (error != null) {
			rejected = true;
			// When the field's own rule fails, the verifier is not asked.
			showValidity(sink, error, text);
			return null;
		}
		// False makes the verifier check fully, unlike the as-is call in setText.
		String result = verifier == null ? s : verifier.parse(s, false);
		// A verifier shows its own message.
		rejected = result == null;
		markInput(sink, rejected, text);
		return result;
	}

	/**
	 * The field's own rule for the text.
	 * @param s the text.
	 * @return null if the text is good, otherwise why not. The default accepts every text.
	 */
	protected String validate(String s) {
		return null;
	}

	/**
	 * Set the verifier of the text.
	 * @param verifier checks and formats the text; null for none.
	 */
	public void setVerifier(TableEditorValueParser verifier) {
		this.verifier = verifier;
	}

	public String getText() {
		return text.getText();
	}

	/**
	 * Show a text. It is accepted as it is: the verifier is told so, and any error shown for
	 * the old text is cleared.
	 */
	public void setText(String s) {
		// Setting the text quietly keeps textChanged from marking it edited and checking it.
		setQuietly(() -> text.setText(s));
		edited = false;
		rejected = false;
		if (verifier != null)
			verifier.parse(s, true);
		markInput(sink, false, text);
		fireChanged(true);
	}

	@Override
	public Object getValue() {
		return getText();
	}

	@Override
	public void setValue(Object value) {
		setText(value == null ? "" : value.toString());
	}

	/**
	 * @return true if the text passed the last check (without a new message).
	 */
	@Override
	public boolean isValid() {
		// This does not run the verifier again, so it shows no message.
		return !rejected && validate(getText()) == null;
	}

	/**
	 * Check the text and commit it: an accepted text is replaced by its formatted form.
	 * @return true if the text is accepted; otherwise the reason is shown.
	 */
	@Override
	public boolean checkValue() {
		String s = getText();
		String result = check(s);
		if (result == null)
			return false;
		// Edited is cleared only on acceptance, so leaving the field after a rejection checks it
		// again.
		edited = false;
		// The text is replaced, and listeners told, only when formatting changed it.
		if (!result.equals(s)) {
			setQuietly(() -> text.setText(result));
			fireChanged(false);
		}
		return true;
	}
}

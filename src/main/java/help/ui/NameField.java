package help.ui;

/**
 * A field for a name; a verifier checks it (for example that it is not empty and not already
 * used).
 * @see StringField
 */
public class NameField extends StringField {

	public NameField(StatusReporter sink, String label) {
		super(sink, label);
	}

	/** The name without surrounding blanks, as a configuration file gives it back. */
	@Override
	public String getText() {
		// StringField checks and commits through getText, so the verifier also gets the trimmed
		// name.
		return super.getText().trim();
	}
}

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
}

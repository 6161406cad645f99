package help.ui;

/**
 * A field for a host name or address.
 * @see HostField
 */
public class TextInputField extends HostField {

	public TextInputField(StatusReporter sink, String label, boolean listen) {
		super(sink, label, listen);
	}
}

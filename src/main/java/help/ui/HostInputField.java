package help.ui;

/**
 * A field for a host name or address.
 * @see HostField
 */
public class HostInputField extends HostField {

	public HostInputField(StatusReporter sink, String label, boolean listen) {
		super(sink, label, listen);
	}
}

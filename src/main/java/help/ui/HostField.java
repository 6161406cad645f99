package help.ui;

import java.util.regex.Pattern;

/**
 * A field for a host name or IP address. The value is the text (a String). An empty field is
 * allowed only when listening, where it means "any address".
 */
public class HostField extends StringField {

	/** Dot-separated labels of letters, digits and inner hyphens (this covers IPv4 too). */
	private static final Pattern NAME = Pattern.compile(
			"[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*\\.?");
	/** An IPv6 address. */
	private static final Pattern IPV6 = Pattern.compile("[0-9A-Fa-f:.]*:[0-9A-Fa-f:.]*");

	private final boolean listen;

	/**
	 * @param sink where errors are shown.
	 * @param label text of the label.
	 * @param listen true if the host is where to listen: then an empty field is allowed.
	 */
	public HostField(StatusReporter sink, String label, boolean listen) {
		super(sink, label);
		this.listen = listen;
		// 20 columns fit a typical host name.
		setColumns(20);
	}

	/** Surrounding blanks are ignored, since the host is stored trimmed. */
	@Override
	protected String validate(String s) {
		// Checked trimmed, matching the trimmed value stored. Blanks alone count as empty.
		String host = s.trim();
		if (host.isEmpty())
			return listen ? null : "host name or address missing";
		// NAME accepts "a-b.example" and a trailing dot, and rejects "-a" and "a..b". Any hex
		// digits, dots and colons with at least one colon, such as "::1", match IPV6.
		if (NAME.matcher(host).matches() || IPV6.matcher(host).matches())
			return null;
		return "invalid host name or address";
	}
}

package transport;

/**
 * Nothing was received within the timeout ("I120").
 */
public class TransportTimeoutException extends InvalidDataException {
	private static final long serialVersionUID = 1L;

	/**
	 * The caller supplies the code; this class does not fill in "I120" itself.
	 */
	public TransportTimeoutException(String code, String message) {
		super(code, message);
	}
}

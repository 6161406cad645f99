package transport;

/**
 * Another name for {@link ConnectionClosedException}, used by the RTU framer.
 */
public class ConnectionException extends ConnectionClosedException {
	private static final long serialVersionUID = 1L;

	public ConnectionException(String code, String message) {
		super(code, message);
	}
}

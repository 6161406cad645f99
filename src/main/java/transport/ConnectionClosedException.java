package transport;

/**
 * The connection is closed, or the peer closed it ("I100").
 */
public class ConnectionClosedException extends TransportException {
	private static final long serialVersionUID = 1L;

	/**
	 * The code names the message, as "I100" for a closed connection.
	 */
	public ConnectionClosedException(String code, String message) {
		super(code, message);
	}
}

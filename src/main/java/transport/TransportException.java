package transport;

import java.io.IOException;

/**
 * A failure of a connection, carrying a message code such as "I103" for the help lookup.
 */
public class TransportException extends IOException {
	private static final long serialVersionUID = 1L;

	private final String code;

	/**
	 * The code may be any string the caller gives; getCode and getErrorCode return the same field.
	 */
	public TransportException(String code, String message) {
		super(message);
		this.code = code;
	}

	public final String getCode() {
		return code;
	}

	public final String getErrorCode() {
		return code;
	}
}

package transport;

import java.io.InterruptedIOException;

/**
 * Received data that cannot be a valid frame. It is an InterruptedIOException, so a slave keeps
 * serving after a bad frame, while a master treats it as a failed attempt and retries.
 */
public class InvalidDataException extends InterruptedIOException {
	private static final long serialVersionUID = 1L;

	/**
	 * The message code, as "S201" for an incomplete message; the same code goes to the trace and
	 * the reporter.
	 */
	private final String code;

	public InvalidDataException(String code, String message) {
		super(message);
		this.code = code;
	}

	public final String getCode() {
		return code;
	}
}

package comm;

import transport.InvalidDataException;

/**
 * An invalid ASCII frame; like any invalid data, the slave goes on serving and the master retries.
 */
public class ProtocolException extends InvalidDataException {
	private static final long serialVersionUID = 1L;

	/**
	 * The code and message are passed on unchanged.
	 */
	public ProtocolException(String code, String message) {
		super(code, message);
	}
}

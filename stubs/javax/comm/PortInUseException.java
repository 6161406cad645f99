/*
 * Stand-in for the javax.comm API, which no package registry serves. Only the members this
 * program calls are present; the serial work is handed on to com.fazecast:jSerialComm.
 */
package javax.comm;

public class PortInUseException extends Exception {
	private static final long serialVersionUID = 1L;

	public PortInUseException(String message) {
		super(message);
	}
}

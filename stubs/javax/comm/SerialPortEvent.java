/*
 * Stand-in for the javax.comm API, which no package registry serves. Only the members this
 * program calls are present; the serial work is handed on to com.fazecast:jSerialComm.
 */
package javax.comm;

import java.util.EventObject;

/**
 * A line event of a serial port; the constants keep their javax.comm values.
 */
public class SerialPortEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	/** Overrun error. */
	public static final int OE = 7;
	/** Parity error. */
	public static final int PE = 8;
	/** Framing error. */
	public static final int FE = 9;

	private final int eventType;

	public SerialPortEvent(SerialPort source, int eventType) {
		super(source);
		this.eventType = eventType;
	}

	public int getEventType() {
		return eventType;
	}
}

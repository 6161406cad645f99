package transport;

import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

/**
 * Records line errors reported by the serial port in the connection's flags.
 */
final class SerialEventListener implements SerialPortEventListener {
	private final SerialConnection connection;

	SerialEventListener(SerialConnection connection) {
		this.connection = connection;
	}

	@Override
	public void serialEvent(SerialPortEvent event) {
		// This listener only sets the flags and never clears them; other event types, such as data
		// available, are ignored.
		switch (event.getEventType()) {
		case SerialPortEvent.PE:
			connection.parityError = true;
			break;
		case SerialPortEvent.FE:
			connection.framingError = true;
			break;
		case SerialPortEvent.OE:
			connection.overrunError = true;
			break;
		default:
			break;
		}
	}
}

/*
 * Stand-in for the javax.comm API, which no package registry serves. Only the members this
 * program calls are present; the serial work is handed on to com.fazecast:jSerialComm.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import com.fazecast.jSerialComm.SerialPortDataListener;

/**
 * An open serial port over a jSerialComm port. The constants keep their javax.comm values. A read
 * that times out returns -1; the line settings and the receive timeout read back as set.
 */
public class SerialPort extends CommPort {
	public static final int DATABITS_7 = 7;
	public static final int DATABITS_8 = 8;
	public static final int STOPBITS_1 = 1;
	public static final int STOPBITS_2 = 2;
	public static final int PARITY_NONE = 0;
	public static final int PARITY_ODD = 1;
	public static final int PARITY_EVEN = 2;
	public static final int FLOWCONTROL_NONE = 0;
	public static final int FLOWCONTROL_RTSCTS_IN = 1;
	public static final int FLOWCONTROL_RTSCTS_OUT = 2;

	private final com.fazecast.jSerialComm.SerialPort port;
	private final InputStream input;
	private final OutputStream output;

	private boolean receiveTimeoutEnabled = false;
	private int receiveTimeout = 0;
	private int baudRate = 9600;
	private int dataBits = DATABITS_8;
	private int stopBits = STOPBITS_1;
	private int parity = PARITY_NONE;

	private SerialPortEventListener listener;
	private volatile boolean notifyParity;
	private volatile boolean notifyFraming;
	private volatile boolean notifyOverrun;

	SerialPort(com.fazecast.jSerialComm.SerialPort port) {
		this.port = port;
		this.input = new PortInputStream();
		this.output = new PortOutputStream();
		applyTimeout();
	}

	private void applyTimeout() {
		// Semi-blocking waits up to the timeout for the first byte; 0 waits without limit.
		port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING
				| com.fazecast.jSerialComm.SerialPort.TIMEOUT_WRITE_BLOCKING,
				receiveTimeoutEnabled ? receiveTimeout : 0, 0);
	}

	@Override
	public void close() {
		port.removeDataListener();
		port.closePort();
	}

	public InputStream getInputStream() {
		return input;
	}

	public OutputStream getOutputStream() {
		return output;
	}

	public void enableReceiveTimeout(int milliSeconds) throws UnsupportedCommOperationException {
		receiveTimeoutEnabled = true;
		receiveTimeout = milliSeconds;
		applyTimeout();
	}

	public void disableReceiveTimeout() {
		receiveTimeoutEnabled = false;
		applyTimeout();
	}

	public boolean isReceiveTimeoutEnabled() {
		return receiveTimeoutEnabled;
	}

	public int getReceiveTimeout() {
		return receiveTimeout;
	}

	public void setSerialPortParams(int baud, int data, int stop, int parity)
			throws UnsupportedCommOperationException {
		// Other values, such as javax.comm's 1.5 stop bits or mark and space parity, become one
		// stop bit or no parity.
		int jStop = stop == STOPBITS_2
				? com.fazecast.jSerialComm.SerialPort.TWO_STOP_BITS
				: com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT;
		int jParity = parity == PARITY_ODD
				? com.fazecast.jSerialComm.SerialPort.ODD_PARITY
				: parity == PARITY_EVEN
					? com.fazecast.jSerialComm.SerialPort.EVEN_PARITY
					: com.fazecast.jSerialComm.SerialPort.NO_PARITY;

		if (!port.setComPortParameters(baud, data, jStop, jParity))
			throw new UnsupportedCommOperationException("Can't set serial port parameters");
		this.baudRate = baud;
		this.dataBits = data;
		this.stopBits = stop;
		this.parity = parity;
	}

	public void setFlowControlMode(int mode) throws UnsupportedCommOperationException {
		// javax.comm's XON/XOFF flags, 4 and 8, are never set on the port here.
		int flow = com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_DISABLED;

		if ((mode & FLOWCONTROL_RTSCTS_IN) != 0)
			flow |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_RTS_ENABLED;
		if ((mode & FLOWCONTROL_RTSCTS_OUT) != 0)
			flow |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_CTS_ENABLED;
		// Lines without modem control, such as pseudo-terminals, refuse any setting; that matters
		// only when handshaking is asked for.
		if (!port.setFlowControl(flow) && mode != FLOWCONTROL_NONE)
			throw new UnsupportedCommOperationException("Can't set flow control");
	}

	/**
	 * Lines without modem control, such as pseudo-terminals, ignore this.
	 */
	public void setRTS(boolean on) {
		if (on)
			port.setRTS();
		else
			port.clearRTS();
	}

	public int getBaudRate() {
		return baudRate;
	}

	public int getDataBits() {
		return dataBits;
	}

	public int getStopBits() {
		return stopBits;
	}

	public int getParity() {
		return parity;
	}

	/**
	 * Only parity, framing and overrun events ever arrive; javax.comm also sends data and
	 * modem-line events.
	 */
	public void addEventListener(SerialPortEventListener listener)
			throws TooManyListenersException {
		if (this.listener != null)
			throw new TooManyListenersException();
		this.listener = listener;
		port.addDataListener(new ErrorForwarder());
	}

	public void notifyOnParityError(boolean enable) {
		notifyParity = enable;
	}

	public void notifyOnFramingError(boolean enable) {
		notifyFraming = enable;
	}

	public void notifyOnOverrunError(boolean enable) {
		notifyOverrun = enable;
	}

	/**
	 * Passes jSerialComm's line error events on as javax.comm events.
	 */
	private final class ErrorForwarder implements SerialPortDataListener {
		@Override
		public int getListeningEvents() {
			return com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_PARITY_ERROR
					| com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_FRAMING_ERROR
					| com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_FIRMWARE_OVERRUN_ERROR
					| com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_SOFTWARE_OVERRUN_ERROR;
		}

		@Override
		public void serialEvent(com.fazecast.jSerialComm.SerialPortEvent event) {
			int type = event.getEventType();
			SerialPortEventListener l = listener;

			if (l == null)
				return;
			if ((type & com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_PARITY_ERROR) != 0
					&& notifyParity)
				l.serialEvent(new SerialPortEvent(SerialPort.this, SerialPortEvent.PE));
			if ((type & com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_FRAMING_ERROR) != 0
					&& notifyFraming)
				l.serialEvent(new SerialPortEvent(SerialPort.this, SerialPortEvent.FE));
			if ((type & (com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_FIRMWARE_OVERRUN_ERROR
					| com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_SOFTWARE_OVERRUN_ERROR)) != 0
					&& notifyOverrun)
				l.serialEvent(new SerialPortEvent(SerialPort.this, SerialPortEvent.OE));
		}
	}

	/**
	 * Reads through jSerialComm; a read that times out returns -1 instead of throwing.
	 */
	private final class PortInputStream extends InputStream {
		@Override
		public int read() throws IOException {
			byte[] b = new byte[1];
			int n = port.readBytes(b, 1);

			if (n < 0)
				throw new IOException("Serial port read failed");
			return n == 0 ? -1 : b[0] & 0xFF;
		}

		@Override
		public int read(byte[] data, int offset, int length) throws IOException {
			if (length == 0)
				return 0;
			int n = port.readBytes(data, length, offset);

			if (n < 0)
				throw new IOException("Serial port read failed");
			return n == 0 ? -1 : n;
		}

		@Override
		public int available() throws IOException {
			int n = port.bytesAvailable();

			if (n < 0)
				throw new IOException("Serial port closed");
			return n;
		}
	}

	private final class PortOutputStream extends OutputStream {
		@Override
		public void write(int b) throws IOException {
			write(new byte[] {(byte)b}, 0, 1);
		}

		@Override
		public void write(byte[] data, int offset, int length) throws IOException {
			if (port.writeBytes(data, length, offset) < 0)
				throw new IOException("Serial port write failed");
		}
	}
}

/*
 * Wraps a javax.comm serial port as a Connection. connect opens the named port, checks that the
 * driver honours receive timeouts, obtains its streams, reapplies the stored flow-control mode and
 * enables parity, framing and overrun notifications. read waits for one byte in slices of at most
 * 200 ms, then takes whatever else is already buffered, and turns any set error flag into a
 * TransportException. write can raise and lower RTS around each transmission in rs485 mode. A null
 * port marks the connection as closed for every other method.
 */
package transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import javax.comm.CommPort;
import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

import threading.ThreadCheck;
import uk.co.norrotec.util.ExceptionUtil;
import uk.co.norrotec.util.Reporter;

public final class SerialConnection implements Connection {
	private final String portName;
	private final String appName;

	private InputStream input;
	private OutputStream output;
	private SerialPort port;
	/**
	 * Flow-control mode, kept even while closed so connect can apply it; "flow", "high", "low" and
	 * "rs485" are recognised, and any other value just turns flow control off. It starts as
	 * "high".
	 */
	private String flowControl;

	/**
	 * Line-error flags, cleared at the start of each read and tested by checkErrors; volatile so a
	 * write from another thread is seen by the reading thread.
	 */
	volatile boolean parityError;
	volatile boolean framingError;
	volatile boolean overrunError;

	public SerialConnection(String portName, String appName) {
		flowControl = "high";

		this.portName = portName;
		this.appName = appName;
		port = null;
	}

	/**
	 * Every failure, checked or not, leaves through rethrow, so no throws clause is needed; the
	 * TransportException code shows which step failed.
	 */
	@Override
	public void connect(Reporter listener) {
		try {
			if (portName == null)
				throw new IllegalStateException("Port name not specified");

			// Releases any earlier port first, so a second connect reopens instead of holding two
			// ports.
			close();
			CommPortIdentifier portIdentifier;

			try {
				portIdentifier = CommPortIdentifier.getPortIdentifier(portName);
				CommPort commport;
				// Waits up to 100 ms for another owner to release the port before
				// PortInUseException is raised.
				commport = portIdentifier.open(appName, 100);
				// The non-serial CommPort must be closed here because port is not yet set, so
				// close() would not release it.
				if (!(commport instanceof SerialPort)) {
					commport.close();
					throw new TransportException("I106", "Not a serial port");
				} 
				port = (SerialPort) commport;
			} catch (NoSuchPortException ex) {
				throw new TransportException("I103", "No such port");
			} catch (PortInUseException ex) {
				throw new TransportException("I104", "Port in use, or you do not "
						+ "have permission to access it");
			} catch (Exception ex) {
				TransportException e = new TransportException("I105",
						"No such port, or you do not have permission to access it");
				e.initCause(ex);
				throw e;
			}

			try {
				// Probe: the receive timeout must be reported as enabled and read back unchanged,
				// otherwise the port is closed and I107 raised; read depends on these timeouts to
				// stop blocking.
				port.enableReceiveTimeout(123);
				if (!port.isReceiveTimeoutEnabled()) {
					close();
					throw new TransportException("I107", "Unusable serial driver: "
							+ "receive timeout not supported");
				} else if (port.getReceiveTimeout() != 123) {
					close();
					throw new TransportException("I107", "Unusable serial driver: "
							+ "receive timeout not supported");
				}
			} catch (Exception ex) {
				close();
				throw new TransportException("I107",
						"Unusable serial driver: " + ExceptionUtil.getMessage(ex));
			}
			// Left disabled until read sets its own timeout slice.
			port.disableReceiveTimeout();

			input = port.getInputStream();
			if (input == null) {
				close();
				throw new TransportException("I108", "Port isn't readable");
			}

			output = port.getOutputStream();
			if (output == null) {
				close();
				throw new TransportException("I109", "Port isn't writable");
			}

			// Applies the mode last given to setFlowControl, including one given before the port
			// was open.
			setFlowControl(flowControl);
			
			try {
				// If a listener is already registered, TooManyListenersException is swallowed and
				// connect goes on to enable the three notifications.
				port.addEventListener(new SerialEventListener(this));
			} catch (TooManyListenersException ex) {}
			port.notifyOnParityError(true);
			port.notifyOnFramingError(true);
			port.notifyOnOverrunError(true);

			if (listener != null) 
				listener.info(null, "Opened serial connection " + portName);
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	/**
	 * Does nothing while closed and, unlike setFlowControl, does not store the values, so it must
	 * be called after connect. bits 7 selects 7 data bits and anything else 8; stopBits 2 selects
	 * two and anything else one; parity "odd" or "even" selects that parity and any other string
	 * none. Example: (9600, 7, 2, "EVEN") gives 7 data bits, 2 stop bits and no parity, because
	 * the comparison is case-sensitive.
	 */
	public synchronized void setSerialParams(int baud,
											 int bits,
											 int stopBits,
											 String parity) throws TransportException {
		try {
			if (port == null)
				return;
			try {
				port.setSerialPortParams(baud,
										 bits == 7
											? SerialPort.DATABITS_7
											: SerialPort.DATABITS_8,
										 stopBits == 2
											? SerialPort.STOPBITS_2
											: SerialPort.STOPBITS_1,
										 parity.equals("odd")
											? SerialPort.PARITY_ODD
											: parity.equals("even")
												? SerialPort.PARITY_EVEN
												: SerialPort.PARITY_NONE);
			} catch (Exception ex) {
				TransportException e = new TransportException("I110",
						"Can't set serial port parameters");
				e.initCause(ex);
				throw e;
			}
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	/**
	 * Expects port to be non-null, which write has checked; a driver failure is raised as I110
	 * wrapping the original exception.
	 */
	private void setRts(boolean onOff) {
		try {
			try {
				port.setRTS(onOff);
			} catch (Exception ex) {
				TransportException e = new TransportException("I110",
						"Can't set serial port parameters");
				e.initCause(ex);
				throw e;
			}
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	/**
	 * The mode is stored before the null check so connect can apply it later. "flow" enables
	 * RTS/CTS in both directions; "high" and "low" turn flow control off and hold RTS high or low;
	 * "rs485" turns it off and parks RTS low so write can raise it per transmission. A driver
	 * failure is raised as I112 only for "flow" and "rs485" and ignored for the others.
	 */
	public synchronized void setFlowControl(String flowControl) throws TransportException {
		try {
			this.flowControl = flowControl;
			if (port == null)
				return;
			try {
				if (flowControl.equals("flow"))
					port.setFlowControlMode(SerialPort.FLOWCONTROL_RTSCTS_IN
												|
											SerialPort.FLOWCONTROL_RTSCTS_OUT);
				else {
					port.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
					if (flowControl.equals("high") || flowControl.equals("low"))
						port.setRTS(flowControl.equals("high"));
					else if (flowControl.equals("rs485"))
						port.setRTS(false);
				}
			} catch (Exception ex) {
				if (flowControl.equals("flow") || flowControl.equals("rs485")) {
					TransportException e =
						new TransportException("I112", "Can't set RTS");
					e.initCause(ex);
					throw e;
				}
			}
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	/**
	 * In rs485 mode RTS is raised before writing and lowered only once the bytes should have been
	 * clocked out. A failed write closes the port before the exception propagates; a failed flush
	 * is ignored.
	 */
	@Override
	public void write(byte[] data, int offset, int length) {
		try {
			ThreadCheck.check();
			if (port == null)
				throw new ConnectionClosedException("I100", "Connection closed");

			boolean rs485 = flowControl.equals("rs485");

			if (rs485) {
				setRts(true);
			}

			long millis = System.currentTimeMillis();

			try {
				output.write(data, offset, length);
			} catch (IOException ex) {
				// After closing, later calls fail with I100 Connection closed instead of using the
				// broken stream.
				close();
				throw ex;
			}
			try {
				output.flush();
			} catch (IOException ex) {
			}

			if (rs485) {
				// Wait until the data should have left the port before
				// releasing RTS.
				long afterWrite = System.currentTimeMillis();
				long time = afterWrite - millis;
				// Frame size is data bits plus stop bits plus one start bit, and one more bit with
				// parity. If the port reports 8 and 1 at 9600 baud without parity, that is 10
				// bits, about 1.042 ms per byte, so 20 bytes give an expected 20 ms; if the write
				// returned after 5 ms, the thread sleeps 15 ms.
				int bits = port.getDataBits() +
						port.getStopBits() +
						1;
				if (port.getParity() != 0)
						 bits++;
				double charTime = bits * 1000.0 / port.getBaudRate();
				long expectedTime = (long) (length * charTime);
				if (time < expectedTime)
					Thread.sleep(expectedTime - time);
				setRts(false);
			}
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	/**
	 * Reports only the first flag found, in the order parity, framing, overrun; the flags are not
	 * cleared here.
	 */
	private void checkErrors() throws TransportException {
			if (parityError)
				throw new TransportException("I116", "Parity error");
			if (framingError)
				throw new TransportException("I117", "Framing error");
			if (overrunError)
				throw new TransportException("I118", "Overrun error");
	}

	/**
	 * Returns how many bytes were stored from offset, at least 1 when length is positive;
	 * waitForPacket is not used. Phase one blocks for the first byte, phase two takes only what is
	 * already buffered.
	 */
	@Override
	public int read(byte[] data,
					int offset,
					int length,
					int timeout,
					boolean waitForPacket) {
		try {
			ThreadCheck.check();
			if (port == null)
				throw new ConnectionClosedException("I100", "Connection closed");

			// A zero length returns at once, before any wait, and leaves the error flags
			// unchanged.
			if (length == 0)
				return 0;

			// Cleared so that only errors flagged during this read are reported.
			parityError = false;
			framingError = false;
			overrunError = false;

			boolean found = false;
			while (timeout > 0) {	// Wait for first char
				if (Thread.interrupted())
					throw new InterruptedException();

				// Slices of at most 200 ms let an interrupt be noticed between them; timeout 450
				// waits 200, 200 and 50 ms. A driver that refuses the timeout is ignored.
				int timeslice = timeout > 200 ? 200 : timeout;
				try {
					port.enableReceiveTimeout(timeslice);
				} catch (Exception ex) {}

				int ch;
				try {
					ch = input.read();
				} catch (IOException ex) {
					close();
					throw ex;
				}
				// A negative result means the slice ran out with no data, so the slice is charged
				// against the remaining timeout.
				if (ch < 0) {
					timeout -= timeslice;
				} else {
					data[offset++] = (byte)ch;
					length--;
					found = true;
					// When length was 1, the single byte completes the request.
					if (length == 0) {
						checkErrors();
						return 1;
					}
					break;
				}
			}
			// Reached when the whole timeout passed without a byte, including a timeout of zero or
			// less on entry.
			if (!found)
				throw new TransportTimeoutException("I120", "Timed out");

			// Have one character.  Now read as much as possible, without
			// waiting long, up to a full message's worth.
			int total = 1;
			try {
				int count;
				// Only bytes the driver already holds are taken, capped at the room left; a
				// failure here still returns the byte already read.
				count = input.available();
				if (count == 0) {
					checkErrors();
					return 1;	// No more chars waiting
				}
				if (count > length)
					count = length;
				// A 10 ms receive timeout keeps the bulk read from blocking long.
				port.enableReceiveTimeout(10);
				// Example: asked for 8 bytes, the first byte leaves length 7; with 12 available, 7
				// are read and 8 is returned.
				int newlen = input.read(data, offset, count);
				if (newlen > 0)
					total += newlen;
			} catch (UnsupportedCommOperationException ex) {
			} catch (IOException ex) {}

			checkErrors();

			return total;
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	/**
	 * Copies what available() reports into a new array sized to that count, without waiting;
	 * returns null when closed, when nothing is buffered, or when setting the timeout or reading
	 * fails.
	 */
	@Override
	public byte[] readAvailable() {
		ThreadCheck.check();
		if (port == null)
			return null;

		try {
			int availableLength = input.available();

			if (availableLength == 0)
				return null;

			port.enableReceiveTimeout(10);

			byte[] data = new byte[availableLength];
			input.read(data, 0, availableLength);

			return data;
		} catch (UnsupportedCommOperationException ex) {
		} catch (IOException ex) {
		}

		return null;
	}

	/**
	 * Turns flow control off, then closes, ignoring failures at each step; setting port to null
	 * makes later reads and writes fail with I100 and readAvailable return null, and a repeated
	 * close does nothing.
	 */
	@Override
	public void close() {
		ThreadCheck.check();
		if (port == null)
			return;

		try {
			port.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
		} catch (Exception ex) {}

		try {
			port.close();
		} catch (Exception ex) {}

		port = null;
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
		// callers write throw rethrow(ex) only so the compiler sees the path end.
		throw (T) thrown;
	}
}

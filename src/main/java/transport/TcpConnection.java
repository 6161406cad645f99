/*
 * Provides a Connection over a TCP socket, either wrapping a socket that is already connected or
 * dialling a host and port with a 10 second connect timeout. Nagle's algorithm is turned off in
 * both cases so small writes go out at once. read polls for the first byte in slices of at most
 * 200 ms through the socket timeout, then takes whatever is already buffered; end of stream or a
 * reset closes the socket and is reported as I100 Connection closed. A null socket marks the
 * connection as closed.
 */
package transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import threading.ThreadCheck;
import uk.co.norrotec.util.Reporter;

public final class TcpConnection implements Connection {
	private final String host;
	private final int port;

	private Socket socket;
	private InputStream input;
	private OutputStream output;

	/**
	 * A wrapped socket has no host, so connect on this instance throws IllegalStateException; the
	 * socket must be connected and not closed.
	 */
	public TcpConnection(Socket socket) throws IOException {
		host = null;
		port = 0;
		this.socket = socket;
		if (!socket.isConnected())
			throw new IllegalArgumentException("Socket is not connected");
		if (socket.isClosed())
			throw new IllegalArgumentException("Socket is closed");
		socket.setTcpNoDelay(true);
		input = socket.getInputStream();
		output = socket.getOutputStream();
	}

	public TcpConnection(String host, int port) {
		this.host = host;
		this.port = port;
		socket = null;
		input = null;
		output = null;
	}

	@Override
	public void connect(Reporter listener) throws IOException {
		if (host == null)
			throw new IllegalStateException("Host/port not specified");

		// Drops any earlier socket so a repeated connect starts fresh.
		close();

		// Each known failure closes the half-made socket and maps to a TransportException: unknown
		// host I115, refusal I122, timeout or no route I123; other IOExceptions propagate
		// unchanged.
		try {
			if (listener != null)
				listener.info(null, "Connecting to host " + host +
						" port " + port + " ...");
			socket = new Socket();
			// Binds to an ephemeral local port on any local address before connecting.
			socket.bind(null);
			socket.connect(new InetSocketAddress(host, port), 10000);
		} catch (UnknownHostException ex) {
			close();
			throw new TransportException("I115", "Unknown host: " + host);
		} catch (SocketTimeoutException ex) {
			close();
			throw new TransportException("I123",
										  "Can't connect to host '"
										+ host
										+ "' port "
										+ port
										+ ": "
										+ ex.getMessage());
		} catch (ConnectException ex) {
			close();
			throw new TransportException("I122",
										  "Can't connect to host '"
										+ host
										+ "' port "
										+ port
										+ ": "
										+ ex.getMessage());
		} catch (NoRouteToHostException ex) {
			close();
			throw new TransportException("I123",
										  "Can't connect to host '"
										+ host
										+ "': "
										+ ex.getMessage());
		}

		socket.setTcpNoDelay(true);
		input = socket.getInputStream();
		output = socket.getOutputStream();

		if (listener != null)
			listener.info(null, "Opened connection to host "
						+ host + " port " + port);
	}

	/**
	 * Writes without flushing; a failed write closes the socket, and a "Connection reset" message
	 * becomes I100 so callers get the same closed signal as for an orderly end.
	 */
	@Override
	public void write(byte[] data, int offset, int length) {
		try {
			ThreadCheck.check();
			if (socket == null)
				throw new ConnectionClosedException("I100", "Connection closed");

			try {
				output.write(data, offset, length);
			} catch (IOException ex) {
				close();
				if (ex.getMessage().equals("Connection reset"))
					throw new ConnectionClosedException("I100", "Connection closed");
				throw ex;
			}
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	/**
	 * waitForPacket is not used. Returns how many bytes were stored from offset, at least 1 when
	 * length is positive, or throws I120 once timeout milliseconds pass without data.
	 */
	@Override
	public int read(byte[] data,
					int offset,
					int length,
					int timeout,
					boolean waitForPacket) throws IOException, InterruptedException {
		ThreadCheck.check();
		if (socket == null)
			throw new ConnectionClosedException("I100", "Connection closed");

		if (length == 0)
			return 0;

		boolean found = false;

		while (timeout > 0) {	// Wait for first char
			if (Thread.interrupted())
				throw new InterruptedException();
			// Example: timeout 500 polls with socket timeouts of 200, 200 and 100 ms, checking for
			// an interrupt before each.
			int timeslice = timeout > 200 ? 200 : timeout;
			socket.setSoTimeout(timeslice);
			try {
				int ch = input.read();
				// A result of -1 means the peer closed its side.
				if (ch < 0) {
					close();
					throw new ConnectionClosedException("I100",
														"Connection closed");
				}
				data[offset++] = (byte)ch;
				length--;
				if (length == 0)
					return 1;
				found = true;
				break;
			} catch (SocketTimeoutException ex) {
				timeout -= timeslice;
			} catch (IOException ex) {
				close();
				if (ex.getMessage().equals("Connection reset"))
					throw new ConnectionClosedException("I100",
														"Connection closed");
				throw ex;
			}
		}

		if (!found)
			throw new TransportTimeoutException("I120", "Timed out");

		// A 1 ms timeout bounds the follow-up read, which asks only for bytes available() reports.
		socket.setSoTimeout(1);

		// Have one character.  Now read as much as possible, without
		// waiting long, up to a full message's worth.
		int total = 1;
		try {
			int count;
			// Any failure here is ignored and the byte already taken is still returned; with 5
			// bytes wanted and 10 available, 4 more are read and 5 is returned.
			count = input.available();
			if (count == 0)
				return 1;	// No more chars waiting
			if (count > length)
				count = length;
			int newlen = input.read(data, offset, count);
			if (newlen > 0)
				total += newlen;
		} catch (IOException ex) {	// Ignore exceptions at this point
		}

		return total;
	}

	/**
	 * Returns a new array of the bytes available() reports, or null when closed, when nothing is
	 * buffered or when an I/O error occurs.
	 */
	@Override
	public byte[] readAvailable() {
		ThreadCheck.check();
		if (socket == null)
			return null;

		try {
			int availableLength = input.available();

			if (availableLength == 0)
				return null;

			byte[] data = new byte[availableLength];
			input.read(data, 0, availableLength);

			return data;
		} catch (IOException ex) {}

		return null;
	}

	/**
	 * Close errors are ignored; closing the socket also closes its streams, and the null socket
	 * makes later calls fail with I100.
	 */
	@Override
	public void close() {
		ThreadCheck.check();
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception ex) {}
			socket = null;
		}
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The erased cast throws the original throwable unchanged, letting write pass on checked
		// IOExceptions without a throws clause.
		throw (T) thrown;
	}
}

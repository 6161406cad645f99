/*
 * Presents a UDP socket as a Connection by keeping one received datagram at a time in a 2000-byte
 * array and handing it out in pieces. read with waitForPacket receives a new datagram, discarding
 * anything left unread, and copies up to length bytes; reads without waitForPacket continue from
 * readOffset until pendingLength is spent. Writes go to remoteAddress, which is the connected peer
 * or, on an unconnected socket, the sender of the last datagram received.
 */
package transport;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.PortUnreachableException;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import threading.ThreadCheck;
import uk.co.norrotec.util.Reporter;

public final class UdpConnection implements Connection {
	private final String host;
	private final int port;

	private DatagramSocket socket;
	/**
	 * Holds the last datagram; readOffset and pendingLength mark its unread part.
	 */
	private final byte[] buffer;
	private int readOffset;
	private int pendingLength;
	private SocketAddress remoteAddress;

	public UdpConnection(DatagramSocket socket) {
		host = null;
		port = 0;
		this.socket = socket;
		if (socket.isClosed())
			throw new IllegalArgumentException("Socket is closed");
		buffer = new byte[2000];
		readOffset = 0;
		pendingLength = 0;
		remoteAddress = socket.getRemoteSocketAddress();
	}

	/**
	 * readOffset, pendingLength and remoteAddress stay at zero and null until connect.
	 */
	public UdpConnection(String host, int port) {
		this.host = host;
		this.port = port;
		socket = null;
		buffer = new byte[2000];
	}

	@Override
	public void connect(Reporter listener) throws TransportException, SocketException {
		if (host == null)
			throw new IllegalStateException("Host/port not specified");

		close();

		try {
			socket = new DatagramSocket();
			// A connected socket accepts datagrams only from this peer and can surface ICMP
			// unreachable replies as PortUnreachableException.
			socket.connect(InetAddress.getByName(host), port);
		} catch (UnknownHostException ex) {
			close();
			throw new TransportException("I115", "Unknown host: " + host);
		}

		readOffset = 0;
		pendingLength = 0;
		remoteAddress = socket.getRemoteSocketAddress();

		if (listener != null)
			listener.info(null, "Will send requests to host "
						+ host + " port " + port);
	}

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

		// Loops until a non-empty datagram arrives; an empty one is dropped and the wait goes on.
		if (waitForPacket) {
			while (true) {
				if (Thread.interrupted())
					throw new InterruptedException();
				// Slices of at most 200 ms let an interrupt be noticed; timeout 300 waits 200 and
				// then 100 ms before I120. A timeout of zero gives setSoTimeout(0), which blocks
				// until a datagram arrives.
				int timeslice = timeout > 200 ? 200 : timeout;
				socket.setSoTimeout(timeslice);
				try {
					DatagramPacket packet =
						new DatagramPacket(buffer, buffer.length);

					socket.receive(packet);

					// On an unconnected socket, replies go to whoever sent the latest datagram.
					if (!socket.isConnected())
						remoteAddress = packet.getSocketAddress();

					readOffset = packet.getOffset();
					pendingLength = packet.getLength();
					if (pendingLength > 0)
						break;
				} catch (SocketTimeoutException ex) {
					timeout -= timeslice;
					if (timeout <= 0)
						throw new TransportTimeoutException("I120",
															"Timed out");
				} catch (PortUnreachableException ex) {
					close();
					throw new TransportException("I124",
												 "UDP port unreachable");
				}
			}
		}
		// Without waitForPacket, only bytes left from an earlier datagram can be returned, and
		// none left is reported as a timeout at once.
		if (pendingLength == 0)
			throw new TransportTimeoutException("I120", "Timed out");

		// Example: a 10-byte datagram read with length 4 returns 4 and leaves 6 pending from
		// readOffset 4.
		if (length > pendingLength)
			length = pendingLength;
		System.arraycopy(buffer, readOffset, data, offset, length);
		readOffset += length;
		pendingLength -= length;

		return length;
	}

	@Override
	public void write(byte[] data, int offset, int length) {
		try {
			ThreadCheck.check();
			if (socket == null)
				throw new ConnectionClosedException("I100", "Connection closed");

			if (remoteAddress == null)
				throw new IllegalStateException("Not connected");
			// Each call sends one datagram, so one write's bytes arrive together;
			// PortUnreachableException closes the socket and is raised as I124.
			DatagramPacket packet = new DatagramPacket(data, offset, length, remoteAddress);
			try {
				socket.send(packet);
			} catch (PortUnreachableException ex) {
				close();
				throw new TransportException("I124", "UDP port unreachable");
			}
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	/**
	 * Returns the unread rest of the current datagram without touching the socket, or null when
	 * closed or when nothing is pending.
	 */
	@Override
	public byte[] readAvailable() {
		ThreadCheck.check();
		if (socket == null)
			return null;

		if (pendingLength > 0) {
			byte[] data = new byte[pendingLength];

			System.arraycopy(buffer, readOffset, data, 0, pendingLength);
			readOffset += pendingLength;
			pendingLength = 0;

			return data;
		}

		return null;
	}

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
		throw (T) thrown;
	}
}

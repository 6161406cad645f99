/*
 * Binds a UDP socket on a port, optionally on one local interface, wraps it in an unconnected
 * UdpConnection and runs the handler over it when run is called. Because the socket is never
 * connected, replies go to the sender of the most recent datagram. Interrupts end quietly,
 * transport and I/O errors go to the listener if present, and the connection is closed in every
 * case.
 */
package transport;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import threading.ThreadCheck;
import uk.co.norrotec.util.ExceptionUtil;
import uk.co.norrotec.util.Reporter;

public final class UdpServerTask implements Runnable {
	private final ConnectionHandler handler;
	private final DatagramSocket socket;
	private final Reporter listener;
	private final Connection connection;

	public UdpServerTask(String host,
						 int port,
						 ConnectionHandler handler,
						 Reporter listener)
			throws TransportException, SocketException {
		this.listener = listener;

		// A null or empty host binds on all interfaces; a bind failure is reported as I113 without
		// a host and I114 with one.
		if (host == null)
			host = "";

		try {
			if (!host.equals(""))
				socket = new DatagramSocket(port, InetAddress.getByName(host));
			else
				socket = new DatagramSocket(port);

			this.handler = handler;
			connection = new UdpConnection(socket);
		} catch (BindException ex) {
			if (host.equals(""))
				throw new TransportException("I113",
											 "Can't listen on port " + port);
			else
				throw new TransportException(
					"I114",
					"Can't listen on interface '" + host + "' port " + port);
		} catch (UnknownHostException ex) {
			throw new TransportException("I115", "Unknown host: " + host);
		}
	}

	@Override
	public void run() {
		ThreadCheck.check();
		try {
			handler.handle(connection);
		} catch (InterruptedException ex) {
		} catch (TransportException ex) {
			if (listener != null)
				listener.error(ex.getCode(), ExceptionUtil.getMessage(ex));
		} catch (IOException ex) {
			if (listener != null)
				listener.error(null, ExceptionUtil.getMessage(ex));
		} finally {
			connection.close();
		}
	}
}

package transport;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import threading.ThreadCheck;
import uk.co.norrotec.util.ExceptionUtil;
import uk.co.norrotec.util.Reporter;

/**
 * Listens on a TCP port and serves each accepted connection with its own ServiceTask. The port is
 * bound in the constructor, so bind errors reach the caller; interruption closes the listening
 * socket and ends the task.
 */
public final class TcpServerTask implements Runnable {
	private final ConnectionHandler handler;
	private final ExecutorService executor;
	private final Reporter listener;
	private final ServerSocket serverSocket;
	private final int port;

	/**
	 * Errors come out as TransportException: I115 for an unknown host, I113 or I114 when the port
	 * cannot be bound.
	 */
	public TcpServerTask(String host,
					   int port,
					   ConnectionHandler handler,
					   ExecutorService executor,
					   Reporter listener) throws TransportException {
		this.handler = handler;
		this.executor = executor;
		this.listener = listener;
		this.port = port;

		// A null or empty host listens on all interfaces.
		if (host == null)
			host = "";

		try {
			// 50 is the backlog the one-argument ServerSocket constructor also uses.
			if (host.equals(""))
				serverSocket = new ServerSocket(port);
			else
				serverSocket = new ServerSocket(port, 50, InetAddress.getByName(host));
		} catch (UnknownHostException ex) {
			throw new TransportException("I115", "Unknown host: " + host);
		} catch (IOException ex) {
			if (host.equals(""))
				throw new TransportException("I113",
											 "Can't listen on port " + port);
			else
				throw new TransportException(
					"I114",
					"Can't listen on interface '" + host + "' port " + port);
		}
	}

	@Override
	public void run() {
		// run blocks in accept, so it must not run on the event dispatch thread.
		ThreadCheck.check();
		try {
			if (listener != null)
				listener.info(null, "Listening on port " + port);

			// Accepts in 200 ms slices so that interruption is seen between them.
			serverSocket.setSoTimeout(200);
			// Thread.interrupted clears the flag as it reads it.
			while (!Thread.interrupted()) {
				Socket socket;

				try {
					socket = serverSocket.accept();
				} catch (SocketTimeoutException ex) {
					continue;
				}
				// Each connection gets its own task; an executor that refuses it throws
				// RejectedExecutionException, which ends the loop.
				executor.execute(new ServiceTask(new TcpConnection(socket), handler, listener));
			}
		} catch (IOException ex) {
			// A closed listening socket ends the task silently.
			if (!serverSocket.isClosed() && listener != null)
				listener.error(null, ExceptionUtil.getMessage(ex));
		} catch (RejectedExecutionException ex) {
			// The executor refuses new tasks once it is shut down.
		} finally {
			// Closing in finally releases the port on every way out of run.
			close();
		}
	}

	/**
	 * Closes the listening socket; connections already accepted are served on.
	 */
	private void close() {
		// A failure to close is ignored, as the task is ending anyway.
		try {
			serverSocket.close();
		} catch (IOException ex) {
		}
	}
}

package app.modbus;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import transport.Connection;
import transport.ConnectionHandler;
import transport.UdpConnection;
import transport.UdpServerTask;
import uk.co.norrotec.util.Reporter;

/**
 * The UDP socket interface: opens a UDP connection to the host and port
 * of its settings, or serves requests received on them.
 */
public final class UdpSocketConnector implements ConnectionFactory {
	/**
	 * Host and port are read on each open or execute call, not at construction.
	 */
	private final ConnectionSettings settings;
	private Connection connection;

	public UdpSocketConnector(ConnectionSettings settings) {
		this.settings = settings;
	}

	/**
	 * Repeated calls close nothing more, since the field is cleared after closing. Servers started
	 * by execute are not touched.
	 */
	public final void close() {
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}

	//
	// Implement ConnectionFactory
	//
	public final Connection open(Reporter reporter)
			throws IOException {
		// Only the connection from this method is kept for close().
		connection = new UdpConnection(settings.getHost(), settings.getPort());
		// The field is set before connect, so close() still reaches a connection whose connect
		// threw.
		connection.connect(reporter);
		return connection;
	}

	public final void execute(
			ExecutorService executor,
			ConnectionHandler handler,
			Reporter reporter)
			throws IOException {
		// The socket is bound here, so bind errors reach the caller; the server stops when the
		// executor is shut down.
		executor.execute(new UdpServerTask(
				settings.getHost(), settings.getPort(), handler, reporter));
	}
}

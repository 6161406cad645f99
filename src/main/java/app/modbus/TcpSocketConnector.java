/*
 * Connection factory for TCP that reads host and port from the settings at every call. open builds
 * a TcpConnection, connects it, and keeps it so that close can shut it. close does nothing when no
 * connection is held. execute submits a TcpServerTask with the handler to the executor and records
 * no connection.
 */
package app.modbus;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import transport.TcpServerTask;
import transport.Connection;
import transport.ConnectionHandler;
import transport.TcpConnection;

public final class TcpSocketConnector implements ConnectionFactory {

	private final ConnectionSettings settings;
	private Connection connection;


	public TcpSocketConnector(ConnectionSettings settings) {
		this.settings = settings;
	}

	public final void close() {
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}

	//
	// Implement ConnectionFactory
	//
	public final Connection open(uk.co.norrotec.util.Reporter context)
			throws IOException {
		String host;
		int port;
		
		host = settings.getHost();
		port = settings.getPort();
		connection = new TcpConnection(host, port);
		connection.connect(context);
		return connection;
	}
	
	public final void execute(
			ExecutorService executor,
			ConnectionHandler listener,
			uk.co.norrotec.util.Reporter context)
			throws IOException {
		executor.execute(
				new TcpServerTask(
						settings.getHost(),
						settings.getPort(),
						listener,
						executor,
						context));
	}
}

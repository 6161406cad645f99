/*
 * Runs a ConnectionHandler over one connection on the calling thread and closes the connection
 * when the handler finishes or fails. A JVM shutdown hook registered at construction closes the
 * connection if the process exits while the handler is still running, and run removes that hook
 * afterwards. Interrupts and end-of-stream end the task quietly; transport and other I/O errors go
 * to the listener when one was given.
 */
package transport;

import java.io.EOFException;
import java.io.IOException;

import threading.ThreadCheck;
import uk.co.norrotec.util.ExceptionUtil;
import uk.co.norrotec.util.Reporter;

public final class ServiceTask implements Runnable {
	private final Connection connection;
	private final ConnectionHandler handler;
	private final Reporter listener;
	private final Thread shutdownHook;

	public ServiceTask(Connection connection,
					   ConnectionHandler handler,
					   Reporter listener) {
		this.connection = connection;
		this.handler = handler;
		this.listener = listener;
		shutdownHook = new Thread(new ShutdownHookTask(this, connection),
								  "ServiceTask-Shutdown");

		// Registration is skipped quietly if shutdown has already begun or a security manager
		// forbids it.
		try {
			Runtime.getRuntime().addShutdownHook(shutdownHook);
		} catch (IllegalStateException ex) {	// Runtime shutting down
		} catch (SecurityException ex) {
		}
	}

	@Override
	public void run() {
		ThreadCheck.check();
		try {
			handler.handle(connection);
		} catch (InterruptedException ex) {
		} catch (EOFException ex) {
		} catch (TransportException ex) {
			if (listener != null)
				listener.error(ex.getCode(), ExceptionUtil.getMessage(ex));
		} catch (IOException ex) {
			if (listener != null)
				listener.error(null, ExceptionUtil.getMessage(ex));
		} finally {
			connection.close();

			try {
				Runtime.getRuntime().removeShutdownHook(shutdownHook);
			} catch (IllegalStateException ex) {  // Runtime already shutting down
			} catch (SecurityException ex) {
			}
		}
	}
}

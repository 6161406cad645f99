/*
 * Closes the given connection when run, serving as the body of a JVM shutdown hook.
 */
package transport;

final class ShutdownHookTask implements Runnable {
	private Connection connection;

	ShutdownHookTask(ServiceTask parent, Connection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		connection.close();
	}
}

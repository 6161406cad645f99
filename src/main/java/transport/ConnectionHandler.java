package transport;

import java.io.IOException;

/**
 * Serves one open connection until it ends.
 */
public interface ConnectionHandler {
	void handle(Connection connection) throws IOException, InterruptedException;
}

/*
 * Abstracts a byte link that can be opened, read with a timeout, drained of buffered data, written
 * to and closed.
 */
package transport;

import java.io.IOException;

import uk.co.norrotec.util.Reporter;

public interface Connection {
	void connect(Reporter listener) throws IOException;
	int read(byte[] data,
			 int offset,
			 int length,
			 int timeout,
			 boolean waitForPacket) throws IOException, InterruptedException;
	byte[] readAvailable();
	void write(byte[] data, int offset, int length);
	void close();
}

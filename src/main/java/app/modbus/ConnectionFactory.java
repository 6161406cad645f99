package app.modbus;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import transport.Connection;
import transport.ConnectionHandler;
import uk.co.norrotec.util.Reporter;

/**
 * One kind of interface to a Modbus device (TCP socket, UDP socket or
 * serial port): opens the connection on the settings it holds.
 */
public interface ConnectionFactory
{
    /**
     * Opens a connection to the device (master side).
     *
     * @param reporter receives the messages of the connection
     * @return the open connection
     * @throws IOException if the connection cannot be opened
     */
    Connection open(Reporter reporter) throws IOException;

    /**
     * Opens or binds the interface and serves each connection with the
     * handler on the executor (slave side).
     *
     * @param executor runs the blocking I/O
     * @param handler serves each connection
     * @param reporter receives the messages of the connection
     * @throws IOException if the interface cannot be opened
     */
    void execute(ExecutorService executor, ConnectionHandler handler,
            Reporter reporter) throws IOException;

    /**
     * Closes the connection opened last, if any.
     */
    void close();
}

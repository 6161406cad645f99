package modbus;

import java.io.IOException;

import transport.Connection;
import uk.co.norrotec.util.Reporter;

/**
 * A framer: turns PDUs into frames on a connection and back (TCP/MBAP, RTU or ASCII).
 */
public interface ModbusFramer {
    /**
     * Sends a PDU as one frame. I/O failures are thrown undeclared.
     */
    void writeFrame(Connection connection, TrafficTrace trace, PDU pdu);

    /**
     * Reads one frame.
     *
     * @throws java.io.InterruptedIOException
     *             if nothing arrives within the response timeout, or the data is not a valid
     *             frame
     */
    PDU readFrame(Connection connection, TrafficTrace trace, boolean isRequest, Reporter options)
        throws IOException, InterruptedException;

    /**
     * True if frames carry transaction ids, which must then match between request and response.
     */
    boolean usesTransactionIds();

    /**
     * Milliseconds to wait for the first byte of a frame.
     */
    void setResponseTimeout(int milliSeconds);

    /**
     * Milliseconds of silence that end a frame.
     */
    void setInterByteTimeout(int milliSeconds);

    void setMaxPduSize(int maxPduSize);

    /**
     * Does nothing by default, so framers that ignore the setting need not override it.
     */
    default void setAllowLongMessages(final boolean allowLongMessages) {
    }

    /**
     * Sets the ASCII frame delimiter (diagnostic sub-function 3) and returns the previous one;
     * framers without a delimiter return the value unchanged.
     */
    int replaceTerminator(int terminator);

    default ModbusMessage readMessage(final Connection connection, final TrafficTrace trace,
                                      final boolean isRequest, final Reporter options)
        throws IOException, InterruptedException {
        // The PDU a framer reads serves as the message.
        return readFrame(connection, trace, isRequest, options);
    }

    default void writeMessage(final Connection connection, final TrafficTrace trace,
                              final ModbusMessage message) {
        // The message must be a PDU; any other ModbusMessage fails the cast with
        // ClassCastException.
        writeFrame(connection, trace, (PDU)message);
    }

    /**
     * True if further requests may already be waiting when a response is sent.
     */
    default boolean isRequestPending() {
        // By default no request is ever waiting.
        return false;
    }

    default void setInputDelimiter(final byte delimiter) {
        // Masking keeps bytes above 0x7F positive, e.g. (byte)0x8A gives 138; the previous
        // delimiter is dropped.
        replaceTerminator(delimiter & 0xFF);
    }
}

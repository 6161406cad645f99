package modbus;

import java.util.concurrent.atomic.AtomicInteger;

import transport.Connection;
import transport.InvalidDataException;
import uk.co.norrotec.util.Reporter;

/**
 * Sends a PDU via a connection
 */

public class RetryingTransactor implements RequestHandler {
    private final Connection connection;
    private final ModbusFramer transport;
    private final TrafficTrace trace;
    private final Reporter options;
    /**
     * Volatile because execute reads it without holding a lock.
     */
    private volatile int maxRetries;
    private long requestCount = 0L;
    private long averageResponseMicros = 0L;
    private long totalResponseMicros = 0L;

    private boolean validateResponses;
    /**
     * Shared by every instance; IDs start at 1 and wrap to 16 bits, so the increment after 65535
     * gives 0.
     */
    private static final AtomicInteger transactionCounter = new AtomicInteger();

    /**
 * Create a Transactor with the specified transport and trace.
 * 
 * @param connection
     *            connection for which request/response exchanges should be
     *            performed
 * @param transport
 *            transport to handle framing of PDUs
     * @param trace
     *            trace of input and output messages
     * @param validateResponses
 *            Determines whether to validate received responses
     * @param options
     *            reporter for invalid received data (or null)
     */

    public RetryingTransactor
        (final Connection connection,
            final ModbusFramer transport,
            final TrafficTrace trace,
         final boolean validateResponses,
         final Reporter options) {

        this.connection = connection;
        this.transport = transport;
        this.trace = trace;
        this.validateResponses = validateResponses;
        this.options = options;

        maxRetries = 3;
    }

    /**
     * Only the totals are cleared; the returned average stays in place until the next response
     * recomputes it.
     */
    public synchronized long resetAndGetAverage () {
        final long average = averageResponseMicros;
        requestCount = 0;
        totalResponseMicros = 0;
        return average;
    }

    public Connection getConnection() {
        return connection;
    }

    public TrafficTrace getTrace() {
        return trace;
    }

    @Override
    public void setTimeout(final int milliSeconds) {
        transport.setResponseTimeout(milliSeconds);
    }

/**
 * Set the maximum resends if a response is incomplete or not received
     * within the timeout. 0 means there will not be any resends.
 * 
 * @param maxRetries
 *            maximum number of retries.
 * @throws IllegalArgumentException
     *             if maxRetries is negative.
 */

    @Override
    public void setMaxRetries(final int maxRetries) {
        if (maxRetries < 0)
            throw new IllegalArgumentException
                ("'retries' cannot be negative");

        this.maxRetries = maxRetries;
    }

    @Override
    public synchronized int nextTransactionId() {
        // -1 marks a transport without transaction IDs.
        return
                transport.usesTransactionIds()
                ? transactionCounter.incrementAndGet() & 0xFFFF
                : -1;
    }

    /**
     * A framing error becomes ModbusException error 11 carrying the transport's code; any other
     * exception is rethrown unchanged.
     */
    private Response receiveResponse() {
        try {
            final PDU response;
            try {
                response = transport.readFrame
                    (connection, trace, false, options);
                response.logReceived(trace);
            } catch (final InvalidDataException e) {
                throw new ModbusException
                    (11, e.getCode(), e.getMessage ());
            }

            return (Response)response;
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Send a PDU. Return the response. Retry the request on an incomplete or
 * invalid response, or a timeout. Regard non-zero exception response
     * codes as incomplete.
     * 
 * @param request
     *            request to send
     * @return complete and valid response for this request
     * @throws ModbusException
 *             if an error occurred during the transaction.
     *                {@linkplain ModbusException#getError()} gives the error.
     */

    @Override
    public Response execute (final Request request) {
        assert maxRetries >= 0;

        try {
            // Holds the first failure across all attempts. The loop sends maxRetries + 1 times,
            // e.g. 4 with the default of 3.
            ModbusException error = null;

            // For as many retries as have been configured.
            for (int retries = 0; retries <= maxRetries; retries++) {

                // Assume exclusive access to the connection.
                synchronized (connection) {
                    // Non-zero only for diagnostics sub-function 3; the catch block restores the
                    // terminator only in that same case.
                    int savedTerminator = 0;
                    try {

                        // Start the clock
                        final long startNanos = System.nanoTime ();
                        final byte[] incoming;

                        // If anything is in the input stream.
                        if ((incoming = connection.readAvailable ()) != null) {
                            // Bytes left from an earlier exchange are traced and consumed here, so
                            // they are not read as this request's response.
                            PDU.traceBadData
                                    (trace, "C005", "Unexpected",
                                    incoming, 0, incoming.length);
                        }

                        // Trace what we're sending
                        request.logSent (trace);

                        // The clock started before the write, so the measured time includes
                        // sending.
                        transport.writeFrame
                                (connection, trace, request);

                        // If this is diagnostics sub-function 3
                        if (request.getFunctionCode() == 0x08
                                && request.getWord(0) == 0x03)

                            // Keep the value to restore on failure.
                            savedTerminator = transport.replaceTerminator(request.getByte(2) & 0xFF);

                        // If the response won't be validated
                        if (!(validateResponses || request.needsResponse()))
                            return request.emptyResponse();

                        // Reached only when a response is expected; the early return above records
                        // no response time.
                        Response response;

                        // Repeat until a valid response has been received
                        while (true) {
                            response = receiveResponse();

                            // Checks run in this order: slave ID, then function code with bit 0x80
                            // masked (so 0x83 matches 0x03), then transaction ID. A mismatched
                            // frame is discarded and reading repeats; only a read failure such as
                            // a timeout ends this loop.
                            if (response.getSlaveId() != request.getSlaveId()) {
                                Response.traceMismatch
                                        (trace, "C002",
                                        "Wrong slave ID - " + response.getSlaveId() + " instead of "
                                                + request.getSlaveId());

                                // Keep the first exception detected
                                if (error == null)
                                    error = new ModbusException
                                            (11,
                                                    "C002",
                                                    "Wrong slave ID in response: "
                                                            + response.getSlaveId()
                                                            + " instead of "
                                                            + request.getSlaveId());
                            }

                            else if ((response.getFunctionCode() & 0x7F) != request.getFunctionCode()) {
                                Response.traceMismatch
                                        (trace, "C004",
                                        "Wrong function code - " + response.getFunctionCode()
                                                + " instead of " + request.getFunctionCode());

                                // Keep the first exception detected
                                if (error == null)
                                    error = new ModbusException
                                            (11,
                                                    "C004",
                                                    "Wrong function code in response: "
                                                            + response.getFunctionCode()
                                                            + " instead of "
                                                            + request.getFunctionCode());
                            }

                            // If the transport uses transaction IDs
                            else if (transport.usesTransactionIds()

                                    // Different transaction ID
                                    && response.getTransactionId() != request.getTransactionId()) {
                                Response.traceMismatch
                                    (trace, "C003",
                                    "Wrong transaction ID - " + response.getTransactionId()
                                        + " instead of " + request.getTransactionId());

                                // Keep the first exception detected
                                if (error == null)
                                    error = new ModbusException
                                        (11,
                                        "C003",
                                        "Wrong transaction ID in response: "
                                        + response.getTransactionId()
                                        + " instead of " + request.getTransactionId ());
                            }

                            else
                                break;
                        }

                        // Stop the clock for a valid response
                        final long endNanos = System.nanoTime ();

                        // Statistics use this object's monitor rather than the connection's,
                        // matching resetAndGetAverage.
                        synchronized (this) {
                            requestCount++;
                            // Nanoseconds to whole microseconds, e.g. 2,500,000 ns adds 2500.
                            totalResponseMicros += (endNanos - startNanos) / 1000;
                            averageResponseMicros
                                = totalResponseMicros / requestCount;
                        }

                        // If it's an exception
                        if ((response.getFunctionCode() & 0x80) != 0)
                            throw new ModbusException (response);

                        return response;
                    }

                    catch (final ModbusException e) {
                        // Any failure after the write, including an exception response from the
                        // slave, restores the saved terminator before a retry.
                        if (request.getFunctionCode() == 0x08
                                && request.getWord(0) == 0x03)
                            transport.replaceTerminator(savedTerminator);

                        // Keep the first exception detected
                        if (error == null)
                            error = e;

                        // If the error should not be retried
                        switch (e.getError()) {
                            // Errors 1, 2, 3 and 10 stop retrying. The error thrown is the first
                            // one recorded, which may be an earlier mismatch rather than e. All
                            // other errors go on to the next attempt.
                            case 1:
                            case 2:
                            case 3:
                            case 10:
                                // Throw the first error
                                throw error;
                        }
                    }
                }
            }

            // Every attempt that does not return sets error, so it is non-null here.
            throw error;    // All retries failed
        } catch (final Throwable e) {
            // Checked exceptions, such as I/O failures from the connection, pass through unchanged
            // without being declared.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow (final Throwable thrown) throws T {
        // The cast is unchecked, so the original exception is thrown as is. The return type lets
        // callers write "throw sneakyThrow(e)".
        throw (T)thrown;
    }
}

package modbus;

/**
 * Answers a request: the slave does it from its registers, the master by sending the request to
 * a slave. Implementers override handle or execute.
 */
public interface RequestHandler {
    /**
     * Each default calls the other, so an implementer must override at least one or the call
     * recurses until StackOverflowError.
     */
    default Response handle(final Request request) throws ModbusException {
        return execute(request);
    }

    default Response execute(final Request request) throws ModbusException {
        return handle(request);
    }

    /**
     * No-ops for handlers that have no timeout or retries.
     */
    default void setTimeout(final int milliSeconds) {
    }

    default void setMaxRetries(final int maxRetries) {
    }

    /**
     * The id for the next request, or -1 where requests carry none.
     */
    default int nextTransactionId() {
        return -1;
    }
}

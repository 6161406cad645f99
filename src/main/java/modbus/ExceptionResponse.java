package modbus;

/**
 * An exception response: function code with bit 0x80 set, and the exception code as its only data
 * byte.
 */
public class ExceptionResponse extends Response {
    public ExceptionResponse(final int slaveId, final int functionCode, final int transactionId,
                             final int exceptionCode) {
        // Only the low 8 bits of the exception code are kept in the data byte.
        super(slaveId, functionCode, transactionId, new byte[] {(byte)exceptionCode});
    }

    public final int getExceptionCode() {
        return getByte(0);
    }

    /**
     * Traces an exception response that is not sent.
     */
    public void recordException(final TrafficTrace trace) {
        // A null trace means no tracing.
        if (trace != null)
            trace.log(describe("Not sent"));
    }
}

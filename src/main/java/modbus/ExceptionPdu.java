package modbus;

/**
 * Another name for {@link ExceptionResponse}, used by the RTU framer.
 */
public class ExceptionPdu extends ExceptionResponse {
    public ExceptionPdu(final int slaveId, final int functionCode, final int transactionId,
                        final int exceptionCode) {
        super(slaveId, functionCode, transactionId, exceptionCode);
    }
}

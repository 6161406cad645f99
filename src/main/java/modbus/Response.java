package modbus;

/**
 * A response from slave to master.
 */
public class Response extends PDU {
    public Response(final int slaveId, final int functionCode, final int transactionId,
                    final byte[] data) {
        super(slaveId, functionCode, transactionId, data);
    }

    /**
     * @throws ModbusException
     *             error 11 (C001) unless the data is exactly length bytes
     */
    public void checkLength(final int length) throws ModbusException {
        // Longer data fails as well as shorter.
        if (getDataLength() != length)
            throw new ModbusException(11, "C001",
                "Invalid response length (" + getDataLength() + " data bytes instead of " + length + ")");
    }

    /**
     * @throws ModbusException
     *             error 11 (C001) if the data is shorter than length bytes
     */
    public void checkMinLength(final int length) throws ModbusException {
        // Longer data passes; only a shortfall fails.
        if (getDataLength() < length)
            throw new ModbusException(11, "C001",
                "Response too short (" + getDataLength() + " data bytes, expecting " + length + ")");
    }

    /**
     * Traces a response that does not match its request.
     */
    public static void traceMismatch(final TrafficTrace trace, final String code,
                                     final String detail) {
        // A null trace drops the line; otherwise it shows only while tracing is on.
        if (trace != null)
            trace.log(code, code + " " + detail);
    }
}

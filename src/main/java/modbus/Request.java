package modbus;

/**
 * A request from master to slave.
 */
public class Request extends PDU {
    /**
     * Read only by needsResponse; a broadcast is never answered whatever this holds.
     */
    private boolean responseExpected = true;

    public Request(final int slaveId, final int functionCode, final int transactionId,
                   final byte[] data) {
        super(slaveId, functionCode, transactionId, data);
    }

    @Override
    boolean isRequest() {
        return true;
    }

    /**
     * A response with the same slave id, function code and transaction id.
     */
    public Response createResponse(final byte[] data) {
        return new Response(getSlaveId(), getFunctionCode(), getTransactionId(), data);
    }

    public Response exceptionResponse(final ModbusException e) {
        // Setting bit 0x80 of the function code marks an exception response; the exception code
        // comes from e.
        return new ExceptionResponse(getSlaveId(), getFunctionCode() | 0x80, getTransactionId(),
                                     e.getExceptionCode());
    }

    /**
     * The stand-in response when none is awaited.
     */
    public Response emptyResponse() {
        // Carries no data bytes, with the ids of the request.
        return createResponse(new byte[0]);
    }

    /**
     * False for a broadcast (slave id 0), or once no response is expected.
     */
    public boolean needsResponse() {
        // Slave id 0 is the Modbus broadcast address.
        return responseExpected && getSlaveId() != 0;
    }

    public void setResponseExpected(final boolean responseExpected) {
        this.responseExpected = responseExpected;
    }

    /**
     * @throws ModbusException
     *             illegal data value (S027) unless the data is exactly length bytes
     */
    public void requireLength(final int length) throws ModbusException {
        // Extra bytes fail too; code 3 is illegal data value.
        if (getDataLength() != length)
            throw new ModbusException(3, "S027",
                "Invalid request length (" + getDataLength() + " data bytes instead of " + length + ")");
    }

    /**
     * @throws ModbusException
     *             illegal data value (S027) if the data is shorter than length bytes
     */
    public void requireMinLength(final int length) throws ModbusException {
        // Longer data passes; only a shortfall fails.
        if (getDataLength() < length)
            throw new ModbusException(3, "S027",
                "Request too short (" + getDataLength() + " data bytes, expecting " + length + ")");
    }
}

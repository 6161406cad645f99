package modbus;

/**
 * A Modbus PDU with its addressing: slave (unit) id, function code, transaction id (-1 where the
 * framing has none) and the data that follows the function code.
 */
public class ModbusMessage {
    private final int slaveId;
    private final int functionCode;
    private final int transactionId;
    private final byte[] data;

    public ModbusMessage(final int slaveId, final int functionCode, final int transactionId,
                         final byte[] data) {
        this.slaveId = slaveId;
        this.functionCode = functionCode;
        this.transactionId = transactionId;
        // Null data becomes an empty array, so the length and describe never meet null.
        this.data = data == null ? new byte[0] : data;
    }

    public final int getSlaveId() {
        return slaveId;
    }

    public final int getUnitId() {
        return slaveId;
    }

    public final int getFunctionCode() {
        return functionCode;
    }

    public final int getTransactionId() {
        return transactionId;
    }

    public final byte[] getData() {
        // The array itself, not a copy.
        return data;
    }

    public final int getDataLength() {
        return data.length;
    }

    /**
     * Unsigned data byte at off.
     */
    public final int getByte(final int off) {
        // Masked to 0-255.
        return data[off] & 0xFF;
    }

    /**
     * Big-endian unsigned word at off.
     */
    public final int getWord(final int off) {
        // E.g. bytes 0x01 and 0x2C give 300.
        return (data[off] & 0xFF) << 8 | data[off + 1] & 0xFF;
    }

    public final byte[] getBytes(final int off, final int len) {
        final byte[] b = new byte[len];
        // Throws IndexOutOfBoundsException if off + len runs past the data.
        System.arraycopy(data, off, b, 0, len);
        return b;
    }

    boolean isRequest() {
        // A plain message counts as a response, so validate uses the response lengths unless a
        // subclass overrides this.
        return false;
    }

    /**
     * Checks that the data length fits the function code, so that a framer without a length field
     * can tell a complete message. Lenient checks only the minimum lengths.
     *
     * @throws ModbusException
     *             error 3 with code S505 if the length does not fit
     */
    public void validate(final boolean lenient) throws ModbusException {
        final int n = data.length;
        // -1 means no limit of that kind is known; function codes not listed get neither and pass
        // unchecked.
        int min = -1;
        int exact = -1;

        // An exception response holds exactly its one exception code byte.
        if ((functionCode & 0x80) != 0)
            exact = 1;
        else if (isRequest()) {
            switch (functionCode) {
                case 1: case 2: case 3: case 4: case 5: case 6:
                    // Two words: address and quantity, or address and value.
                    exact = 4;
                    break;
                case 7: case 11: case 12: case 17:
                    // These requests carry no data.
                    exact = 0;
                    break;
                case 8:
                    // At least the sub-function word.
                    min = 2;
                    break;
                case 24:
                    exact = 2;
                    break;
                case 15: case 16:
                    min = 5;
                    // Address, quantity, then a byte count at offset 4; e.g. a count of 4 gives 9
                    // bytes. It is read only once it is present.
                    if (n >= min)
                        exact = 5 + getByte(4);
                    break;
                case 20: case 21:
                    // The byte count comes first; e.g. a count of 6 gives 7.
                    min = 1;
                    if (n >= min)
                        exact = 1 + getByte(0);
                    break;
                case 22:
                    // Address, AND mask and OR mask.
                    exact = 6;
                    break;
                case 23:
                    // Read address and quantity, write address and quantity, then a byte count at
                    // offset 8.
                    min = 9;
                    if (n >= min)
                        exact = 9 + getByte(8);
                    break;
                case 43:
                    // Only the first byte is required; the rest is not checked.
                    min = 1;
                    break;
                default:
                    break;
            }
        } else {
            switch (functionCode) {
                case 1: case 2: case 3: case 4: case 12: case 17: case 20: case 21: case 23:
                    // These responses lead with a byte count; e.g. a count of 2 gives 3 bytes.
                    min = 1;
                    if (n >= min)
                        exact = 1 + getByte(0);
                    break;
                case 5: case 6: case 11: case 15: case 16:
                    // Two words: the echoed address with the quantity or value.
                    exact = 4;
                    break;
                case 7:
                    // One status byte.
                    exact = 1;
                    break;
                case 8:
                    min = 2;
                    break;
                case 22:
                    exact = 6;
                    break;
                case 24:
                    // A byte-count word leads; e.g. a count of 6 gives 8 bytes.
                    min = 2;
                    if (n >= min)
                        exact = 2 + getWord(0);
                    break;
                case 43:
                    min = 1;
                    break;
                default:
                    break;
            }
        }

        // An exact length alone also serves as the minimum.
        if (exact >= 0 && min < 0)
            min = exact;
        // Too short fails even when lenient, with code S502.
        if (n < min)
            throw new ModbusException(3, "S502", "Message too short (" + n + " data bytes)");
        // Lenient checking skips the exact length.
        if (!lenient && exact >= 0 && n != exact)
            throw new ModbusException(3, "S505",
                "Invalid message length (" + n + " data bytes instead of " + exact + ")");
    }

    /**
     * One line describing the message, for the trace.
     */
    String describe(final String direction) {
        // Bit 0x80 is masked off, so an exception response shows its plain function.
        String s = direction + " Slave " + slaveId + ", function " + (functionCode & 0x7F);
        if ((functionCode & 0x80) != 0)
            s += " exception " + (data.length > 0 ? getByte(0) : 0);
        // Left out where the framing has no transaction id (-1).
        if (transactionId >= 0)
            s += ", transaction " + transactionId;
        if (data.length > 0)
            s += ": " + TrafficTrace.hex(data, 0, data.length);
        return s;
    }

    /**
     * Traces a received message.
     */
    public void setTrace(final TrafficTrace trace) {
        // Logs the message as received.
        logReceived(trace);
    }

    public void logReceived(final TrafficTrace trace) {
        if (trace != null)
            trace.log(describe("Received"));
    }

    public void logSent(final TrafficTrace trace) {
        if (trace != null)
            trace.log(describe("Sent"));
    }

    /**
     * Only traces the message; nothing is written to a connection.
     */
    public void send(final TrafficTrace trace) {
        logSent(trace);
    }

    /**
     * Traces bad data with its code, detail and the bytes concerned.
     */
    public static void traceBadData(final TrafficTrace trace, final String code,
                                    final String detail, final byte[] data, final int offset,
                                    final int length) {
        if (trace != null)
            trace.log(code, code + " " + detail + ": " + TrafficTrace.hex(data, offset, length));
    }

    public static void report(final TrafficTrace trace, final String code, final String detail,
                              final byte[] data, final int offset, final int length) {
        traceBadData(trace, code, detail, data, offset, length);
    }

    public static void report(final TrafficTrace trace, final String code, final String message) {
        if (trace != null)
            trace.log(code, code + " " + message);
    }
}

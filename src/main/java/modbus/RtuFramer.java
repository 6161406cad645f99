package modbus;

import java.io.IOException;
import java.io.InterruptedIOException;
import transport.Connection;
import transport.ConnectionClosedException;
import transport.InvalidDataException;
import uk.co.norrotec.util.Reporter;

/**
 * Converts between Modbus PDUs and frames for a Modbus serial connection.
 */
public class RtuFramer implements ModbusFramer {
    /**
     * Milliseconds. Volatile, so a change from another thread is seen by the next read.
     */
    private volatile int responseTimeout = 1000;
    private volatile int interByteTimeout = 100;
    /**
     * The setter asserts the range 20..65534.
     */
    private int maxPduSize = 65534;
    private boolean useSilentStart = false;

    public void setMaxPduSize (int maxPduSize) {
        assert maxPduSize >= 20 && maxPduSize <= 65534 : maxPduSize;
        this.maxPduSize = maxPduSize;
    }

    public void setUseSilentStart (boolean useSilentStart) {
        this.useSilentStart = useSilentStart;
    }

    /**
     * Send a PDU as an RTU frame.
     * 
     * @param connection
     *    connection 
     * @param trace
     *    trace of input and output messages
     * @param pdu
     *    PDU to convert into a frame
     */

    @Override
    public void writeFrame
            (final Connection connection,
             final TrafficTrace trace,
             final PDU pdu) {
        try {
            // A null connection is reported as a closed connection.
            if (connection == null)
                throw new ConnectionClosedException ("I100", "Connection closed");

            final byte[] data = pdu.getData();
            // Slave ID, function code, data and two CRC bytes, so the packet is data.length + 4
            // bytes.
            final byte[] packet = new byte[data.length + 4];
            int ix = 0;

            packet[ix++] = (byte)pdu.getSlaveId();
            packet[ix++] = (byte)pdu.getFunctionCode();
            System.arraycopy (data, 0, packet, ix, data.length);
            ix += data.length;

            final int crc = crc16 (packet, 0, ix);

            // The CRC is sent low byte first, e.g. 0x1234 goes out as 0x34, 0x12.
            packet[ix++] = (byte)crc;
            packet[ix++] = (byte)(crc >> 8);

            connection.write (packet, 0, packet.length);

            if (trace != null)
                trace.log (">", packet, 0, packet.length);
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Collect incoming data till it can be parsed as a complete PDU.
     * 
     * @param connection
     *            connection from which to receive the PDU
     * @param trace
     *            trace of input and output messages
     * @param isRequest
 *            true for a request, false for a response
     * @param options
     *            reporter for invalid received data (or null)
     * @return PDU parsed from connection
 * @throws InterruptedIOException
     *             if no data is received within the response timeout
     * @throws IOException
     *             if there was a communications failure
     * @throws InterruptedException
 *             if a read was interrupted
     */

    public PDU readFrame
            (final Connection connection,
             final TrafficTrace trace,
             final boolean isRequest,
            final Reporter options)
        throws
            IOException,
            InterruptedException {

        // 65537 = the largest PDU (65534) + slave ID + 2 CRC bytes.
        final byte[] incoming = new byte[65537];

        // incoming[i..ix[m] contains portion of m'th frame
        final int[] ix = new int[incoming.length];
        // Each read adds one chunk of at least one byte, so ix[m] >= m.
        int m = 0;                        // number of frames present
        String errCode = null;
        String msg = null;
        ix[0] = 0;

        while (true) {
            assert m < ix.length;
            assert ix[m] >= m;

            // Ends collection with S503 once the buffer is full.
            if (ix[m] >= incoming.length) {
                msg = "Message too long (> "
                    + incoming.length + " bytes)";
                errCode = "S503";
                break;
            }

            final int len; // bytes received

            try {
                len = connection.read
                    (incoming, ix[m], incoming.length - ix[m],
                    m == 0 ? responseTimeout : interByteTimeout, m == 0);

                if (trace != null)
                    trace.log ("<", incoming, ix[m], len);

                assert len > 0;

            } catch (final InterruptedIOException e) {

                // If failed to get any data
                if (msg == null && m == 0)
                    throw e;

                break;
            }

            assert len > 0;
            assert m + 1 < ix.length;
            ix[m + 1] = ix[m] + len;
            m++;
            assert m < ix.length;
            assert ix[m] >= m;

            // If PDU size exceeds maximum.
            if (ix[m] - 3 > maxPduSize) {
                final String detail =
                    "PDU size (" + (ix[m] - 3)
                    + " bytes) exceeds maximum (" + maxPduSize + " bytes)";

                PDU.traceBadData
                    (trace, "S504", detail, incoming, 0, ix[m]);

                if (options != null)
                    options.report
                        ("S504", "Invalid data received: " + detail);

                throw new InvalidDataException ("S504", detail);
            }

            // Try to parse the data from each chunk start in turn
            for (int n = 0; n < m; n++) {
                try {
                    final PDU result =
                        parseFrame
                            (incoming, ix[n], ix[m] - ix[n], isRequest);

                    if (n != 0) {
                        final String detail = "Invalid CRC";
                        PDU.traceBadData
                                (trace, "S501", detail, incoming, 0, ix[n]);

                        if (options != null)
                            options.report
                                ("S501",
                                "Invalid data received: " + detail);
                    }

                    return result;
                }

                catch (final FrameException loopE) {
                    // The last failure is kept and reported if a timeout ends collection.
                    msg = loopE.getMessage ();
                    errCode = loopE.getCode ();
                }
            }
        }

        // If no parse error was recorded
        if (msg == null) {
            msg = "Invalid CRC";
            errCode = "S501";
        }

        if (m != 0) {
            PDU.traceBadData
                    (trace, errCode, msg, incoming, 0, ix[m]);

        if (options != null)
            options.report
                    (errCode, "Invalid data received: " + msg);
        }

        throw new InvalidDataException (errCode, msg);
    }

    @Override
    public boolean usesTransactionIds() {
        // RTU frames carry no transaction ID, so RetryingTransactor gets -1 IDs and skips the ID
        // check.
        return false;
    }

    @Override
    public void setResponseTimeout(int milliSeconds) {
        responseTimeout = milliSeconds;
    }

    public void setInterByteTimeout (int milliSeconds) {
        interByteTimeout = milliSeconds;
    }

    /**
     * Take an array containing a partial message and its preamble, and
     * try to parse it.
     * 
     * @param incoming
     *            array of bytes containing frame
     * @param offset
     *            offset of frame in array
     * @param length
     *            length of received message
     * @param isRequest
 *            if true the frame is a request
     * @return PDU
     * @throws FrameException
     *             if the message is invalid
     */

    private PDU
        parseFrame
            (final byte[] incoming,
             final int offset,
             final int length,
             final boolean isRequest)
        throws
            FrameException {

        // 4 bytes is the minimum: slave ID, function code and 2 CRC bytes.
        if (length < 4)
            throw new FrameException
                (this, "S502",
                "Message too short (" + length + " bytes)");

        // The CRC is read low byte first, matching writeFrame.
        final int crc =
            (incoming[offset + length - 1] & 0xFF) << 8
            | (incoming[offset + length - 2] & 0xFF);

        if (crc != crc16 (incoming, offset, length - 2))
            throw new FrameException
                (this, "S501", "Invalid CRC");

        int index = offset;
        final int slaveId = incoming[index++] & 0xFF;
        final int fc = incoming[index++] & 0xFF;

        final MessageDataBuilder builder = new MessageDataBuilder();
        // Data excludes the slave ID, function code and CRC, hence length - 4.
        builder.append (incoming, index, length - 4);

        final PDU result;

        if (isRequest)
            result =
                new Request
                    (slaveId, fc, -1, builder.toByteArray ());

        else if ((fc & 0x80) != 0 && length > 4)
            result =
                new ExceptionResponse
                    (slaveId, fc, -1, incoming[index++] & 0xFF);

        else
            result =
                new Response
                    (slaveId, fc, -1, builder.toByteArray ());

        try {
            result.validate (useSilentStart);
        } catch (final ModbusException e) {
            // Validation failures become FrameException, so readFrame keeps collecting or tries
            // the next start.
            throw new FrameException (this, e.getCode (), e.getDetail ());
        }

        return result;
    }

    /**
     * Calculate the standard Modbus RTU CRC16 of the contents of an array.
     * 
     * @param buffer
     *            data buffer
     * @param offset
     *            offset to first byte included in CRC
     * @param length
     *            number of bytes to include in CRC
     * @return CRC16 value
     */

    private static int crc16 (final byte[] buffer, int offset, int length) {

        // The reflected polynomial is processed least significant bit first, starting from 0xFFFF
        // with no final XOR.
        final int POLYNOMIAL = 0xA001;  // 0x8005 reversed
        int crc = 0xFFFF;

        while (length-- > 0) {
            crc ^= buffer[offset++] & 0xFF;

            // Repeat for 8 bits of the data.
            for (int bits = 8; bits-- > 0;)
                if ((crc & 1) != 0)
                    crc = (crc >> 1) ^ POLYNOMIAL;

                else
                    crc >>= 1;
        }

        return crc;
    }

    /**
     * Returns the given value unchanged.
     * 
     * @param terminator
     *    value to pass through
     * @return the same value
     */

    @Override
    public int replaceTerminator(int terminator) {
        // Returns the value unchanged, so RetryingTransactor's save and restore of the terminator
        // has no effect with this framer.
        return terminator;
    }

    // Rethrows any exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow (final Throwable thrown) throws T {
        throw (T)thrown;
    }
}

package modbus;

import java.io.IOException;
import java.io.InterruptedIOException;

import transport.Connection;
import transport.ConnectionClosedException;
import transport.InvalidDataException;
import uk.co.norrotec.util.Reporter;

/**
 * Converts between Modbus PDUs and frames with the MBAP header used over TCP and UDP: transaction
 * id, protocol id 0, length of what follows, unit id, then the PDU.
 */
public class TcpFramer implements ModbusFramer {
    /**
     * Transaction id 2 bytes, protocol id 2, length 2, unit id 1; the function code follows at
     * byte 7.
     */
    private static final int HEADER_SIZE = 7;

    /**
     * Volatile so a new timeout set from another thread applies to the next read.
     */
    private volatile int responseTimeout = 1000;
    private volatile int interByteTimeout = 100;
    /**
     * Counts the function code and data; the length field may be one more, for the unit id.
     */
    private int maxPduSize = 65534;

    @Override
    public void setMaxPduSize(final int maxPduSize) {
        // Checked only with assertions enabled.
        assert maxPduSize >= 20 && maxPduSize <= 65534 : maxPduSize;
        this.maxPduSize = maxPduSize;
    }

    @Override
    public void setResponseTimeout(final int milliSeconds) {
        responseTimeout = milliSeconds;
    }

    @Override
    public void setInterByteTimeout(final int milliSeconds) {
        interByteTimeout = milliSeconds;
    }

    @Override
    public void writeFrame(final Connection connection, final TrafficTrace trace, final PDU pdu) {
        try {
            if (connection == null)
                throw new ConnectionClosedException("I100", "Connection closed");

            final byte[] data = pdu.getData();
            // Header, function code, then data. Example: 4 data bytes give a 12-byte packet with
            // length field 6.
            final byte[] packet = new byte[HEADER_SIZE + 1 + data.length];
            // Masked to 16 bits, so an id of -1 goes out as 0xFFFF.
            final int tid = pdu.getTransactionId() & 0xFFFF;
            // The length counts the unit id, the function code and the data.
            final int length = data.length + 2;

            // All header fields are big-endian.
            packet[0] = (byte)(tid >> 8);
            packet[1] = (byte)tid;
            packet[2] = 0;
            packet[3] = 0;
            packet[4] = (byte)(length >> 8);
            packet[5] = (byte)length;
            // The cast keeps only the low 8 bits of the slave id.
            packet[6] = (byte)pdu.getSlaveId();
            packet[7] = (byte)pdu.getFunctionCode();
            System.arraycopy(data, 0, packet, 8, data.length);

            connection.write(packet, 0, packet.length);

            // Traced only after a write that did not throw.
            if (trace != null)
                trace.log(">", packet, 0, packet.length);
        } catch (final Throwable e) {
            // Rethrows the caught exception unchanged, checked ones included, although writeFrame
            // declares none.
            throw sneakyThrow(e);
        }
    }

    @Override
    public PDU readFrame(final Connection connection, final TrafficTrace trace,
                         final boolean isRequest, final Reporter options)
        throws IOException, InterruptedException {
        final byte[] header = new byte[HEADER_SIZE];
        int count = 0;

        // The first read waits for a new packet; later reads take the rest of it (UDP) or what
        // follows within the inter-byte timeout (TCP).
        while (count < HEADER_SIZE) {
            try {
                count += connection.read(header, count, HEADER_SIZE - count,
                                         count == 0 ? responseTimeout : interByteTimeout,
                                         count == 0);
            } catch (final InterruptedIOException e) {
                // Nothing received: an idle timeout.
                if (count == 0)
                    throw e;
                // Part of a header arrived and then stopped.
                throw invalid(trace, options, "S201", "Incomplete message", header, count);
            }
        }

        final int tid = (header[0] & 0xFF) << 8 | header[1] & 0xFF;
        final int protocolId = (header[2] & 0xFF) << 8 | header[3] & 0xFF;
        final int length = (header[4] & 0xFF) << 8 | header[5] & 0xFF;

        if (protocolId != 0)
            throw invalid(trace, options, "S202", "Invalid protocol ID (" + protocolId + ")",
                          header, count);

        // The length covers unit id and PDU, so at least unit id and function code. With
        // maxPduSize 65534 the largest is 65535, the top of the 16-bit field.
        if (length < 2 || length > maxPduSize + 1)
            throw invalid(trace, options, "S203", "Invalid length (" + length + ")", header,
                          count);

        // The header already holds the unit id, so length-1 bytes follow it. Example: length 6
        // gives a 12-byte frame.
        final byte[] frame = new byte[HEADER_SIZE + length - 1];
        System.arraycopy(header, 0, frame, 0, HEADER_SIZE);

        // The body gets only the inter-byte timeout for each read.
        while (count < frame.length) {
            try {
                count += connection.read(frame, count, frame.length - count, interByteTimeout,
                                         false);
            } catch (final InterruptedIOException e) {
                throw invalid(trace, options, "S201", "Incomplete message", frame, count);
            }
        }

        if (trace != null)
            trace.log("<", frame, 0, frame.length);

        final int unitId = frame[6] & 0xFF;
        final int fc = frame[7] & 0xFF;
        final byte[] data = new byte[frame.length - 8];
        System.arraycopy(frame, 8, data, 0, data.length);

        if (isRequest)
            return new Request(unitId, fc, tid, data);
        // An exception code needs one data byte; a flagged function code with no data comes back
        // as a plain Response.
        if ((fc & 0x80) != 0 && data.length > 0)
            return new ExceptionResponse(unitId, fc, tid, data[0] & 0xFF);
        return new Response(unitId, fc, tid, data);
    }

    /**
     * Returns rather than throws, so callers write "throw invalid(...)" and the compiler sees the
     * path end.
     */
    private static InvalidDataException invalid(final TrafficTrace trace, final Reporter options,
                                                final String code, final String detail,
                                                final byte[] data, final int length) {
        // Raw bytes are logged only if some arrived.
        if (trace != null && length > 0)
            trace.log("<", data, 0, length);
        PDU.traceBadData(trace, code, detail, data, 0, length);
        if (options != null)
            options.report(code, "Invalid data received: " + detail);
        return new InvalidDataException(code, detail);
    }

    /**
     * MBAP frames carry transaction ids.
     */
    @Override
    public boolean usesTransactionIds() {
        return true;
    }

    @Override
    public int replaceTerminator(final int terminator) {
        return terminator;
    }

    /**
     * A TCP master may send the next request before the response to the last one.
     */
    @Override
    public boolean isRequestPending() {
        return true;
    }

    // Rethrows any exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is unchecked at run time, so any Throwable passes through; the return type lets
        // callers write "throw sneakyThrow(e)".
        throw (T)thrown;
    }
}

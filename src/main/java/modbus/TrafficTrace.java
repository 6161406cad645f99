package modbus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The trace of Modbus traffic: raw frames as sent (">") and received ("<"), decoded messages and
 * reports of bad data, each line stamped with the time and passed to a LogSink. Message lines pass
 * only while tracing is on, raw byte lines only while raw tracing is on; both are off at first.
 */
public class TrafficTrace {
    private final LogSink sink;
    /**
     * Volatile so a switch made on another thread is seen by the threads writing the trace.
     */
    private volatile boolean tracing = false;
    private volatile boolean rawTracing = false;

    public TrafficTrace(final LogSink sink) {
        this.sink = sink;
    }

    public void setTracing(final boolean tracing) {
        this.tracing = tracing;
    }

    public void setRawTracing(final boolean rawTracing) {
        this.rawTracing = rawTracing;
    }

    private void append(final String code, final String line) {
        // A null sink drops every line.
        if (sink != null)
            sink.append(code, timeStamp() + " " + line);
    }

    private static String timeStamp() {
        // A new formatter on each call, as SimpleDateFormat is not safe to share between threads.
        return new SimpleDateFormat("HH:mm:ss.SSS").format(new Date());
    }

    /**
     * Adds a line of text, with no help topic.
     */
    public void log(final String line) {
        log(null, line);
    }

    /**
     * Adds a line of text whose help topic is the given message code.
     */
    public void log(final String code, final String line) {
        if (tracing)
            append(code, line);
    }

    /**
     * Adds a hex dump of raw bytes with a direction, ">" for sent and "<" for received.
     */
    public void log(final String direction, final byte[] data, final int offset, final int length) {
        // Raw lines carry no message code.
        if (rawTracing)
            append(null, direction + " " + hex(data, offset, length));
    }

    /**
     * Same as the four-argument log.
     */
    public void record(final String direction, final byte[] data, final int offset, final int length) {
        log(direction, data, offset, length);
    }

    /**
     * Bytes as upper-case hex pairs separated by spaces.
     */
    static String hex(final byte[] data, final int offset, final int length) {
        // Two hex digits and a space for each byte. Example: bytes 0x01, 0xAB give "01 AB".
        final StringBuilder s = new StringBuilder(length * 3);
        for (int i = offset; i < offset + length; i++) {
            if (i != offset)
                s.append(' ');
            s.append(String.format("%02X", data[i] & 0xFF));
        }
        return s.toString();
    }
}

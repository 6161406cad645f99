package modbus;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Receives trace lines; the trace window implements it.
 */
public interface LogSink {
    /**
     * Adds one line. The summary is the help topic of the line (a message code) or null.
     */
    void append(String summary, String details);

    /**
     * Writes the lines held to writer; I/O failures pass to the caller.
     */
    void save(BufferedWriter writer) throws IOException;

    void clear();
}

package app.modbus;

import java.io.IOException;

/**
 * A unit of work that can be run, aborted and queried for its state.
 */
interface Task {
    
    /** Runs the task. */
    void execute()
        throws IOException;
    
    /** Abort task. */
    void abort();
    
    /** Check if task is finished. */
    boolean isFinished();
    
    /** Check if task is running. */
    boolean isRunning();
}

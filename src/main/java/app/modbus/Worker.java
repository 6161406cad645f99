package app.modbus;

import java.io.IOException;

/**
 * Interface of an action carried out by a worker
 * 
 */
public interface Worker {
    /**
     * Perform the action
     * 
     * @throws IOException if there is an I/O error
     * @throws InterruptedException if the thread is interrupted
     * @throws uk.co.norrotec.util.OperationException if the operation fails
     */
    void execute()
        throws IOException, InterruptedException,
        uk.co.norrotec.util.OperationException;

    /**
     * Stop the worker.
     */
    void stop();

    /**
     * Handle an error thrown by the action.
     *
     * @param e      exception thrown during operation
     */
    void handleError(Exception e);
}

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
    default void execute()
        throws IOException, InterruptedException,
        uk.co.norrotec.util.OperationException, uk.co.norrotec.util.ValueException {
        run();
    }

    /**
     * Perform the action (the name some workers use).
     *
     * @throws IOException if there is an I/O error
     * @throws InterruptedException if the thread is interrupted
     * @throws uk.co.norrotec.util.OperationException if the operation fails
     */
    default void run()
        throws IOException, InterruptedException,
        uk.co.norrotec.util.OperationException, uk.co.norrotec.util.ValueException {
        execute();
    }

    /**
     * Stop the worker.
     */
    default void stop() {
    }

    /**
     * Called on the event thread after the action has finished without
     * an exception.  Workers name it done, onResponse or onSuccess.
     */
    default void done() {
        onResponse();
    }

    default void onResponse() {
        onSuccess();
    }

    default void onSuccess() {
        done();
    }

    /**
     * Handle an error thrown by the action.  Workers name it
     * handleError, failed or onError.
     *
     * @param e      exception thrown during operation
     */
    default void handleError(Exception e) {
        onError(e);
    }

    default void failed(Exception e) {
        handleError(e);
    }

    default void onError(Exception e) {
        failed(e);
    }
}

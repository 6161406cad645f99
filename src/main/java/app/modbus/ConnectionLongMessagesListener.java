package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Change listener that runs an update task on the connection's executor
 * 
 */
final class ConnectionLongMessagesListener implements ChangeListener {
    /**
     * The update task receives this listener, and through these two fields it reaches the
     * connection and the setting.
     */
    final uk.co.norrotec.util.Variable model;
    final ConnectionManager connection;

    /**
     * Constructor
     *
     * @param c  connection handler
     * @param m  setting to update
     */
    ConnectionLongMessagesListener(ConnectionManager c, uk.co.norrotec.util.Variable m) {
        this.connection = c;
        this.model = m;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        // The update runs on the connection's executor, not the calling thread.
        this.connection.controlExecutor.execute(
                new LongMessagesUpdateTask(this));
    }
}

package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Change listener that runs an update task on the connection's executor
 * 
 */
final class ExecuteListener implements ChangeListener {
    final uk.co.norrotec.util.Variable model;
    final ConnectionManager connection;

    /**
     * Constructor
     *
     * @param c  connection handler
     * @param m  setting to update
     */
    ExecuteListener(ConnectionManager c, uk.co.norrotec.util.Variable m) {
        this.connection = c;
        this.model = m;
    }

    @Override
    public void changed(ChangeEvent event) {
        // The update runs on the connection's executor, not the calling thread.
        this.connection.controlExecutor.execute(
                new LongMessagesUpdateTask(this));
    }
}

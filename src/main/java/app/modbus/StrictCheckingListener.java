package app.modbus;

import uk.co.norrotec.util.Task;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Listener that passes the strict checking setting on to the slave.
 */

final class StrictCheckingListener implements ChangeListener
{
    /**
     * The setting is kept for StrictCheckingUpdateTask, which receives this listener.
     */
    final Task task;
    /**
     * StrictCheckingUpdateTask reads this manager's primaryProtocol when it runs, not when the
     * listener is made.
     */
    final ConnectionManager manager;

////////////////////////////////////////////////////////////////////////

    /**
     * Create listener.
     *
     * @param   task the strict checking setting
     */

    StrictCheckingListener(ConnectionManager manager, Task task)
    {
        // Neither argument is checked. A null manager fails only when a change arrives.
        this.manager = manager;
        this.task = task;
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Apply the setting.
     *
     * @param   ev  ignored
     */

    @Override
    public void stateChanged(ChangeEvent ev)
    {
        // The event is ignored. Applying is handed to the manager's control executor, so StrictCheckingUpdateTask
        // is not run inline by this call.
        manager.controlExecutor.execute(new StrictCheckingUpdateTask(this));
    }
}

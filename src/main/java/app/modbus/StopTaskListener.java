package app.modbus;

import uk.co.norrotec.util.Task;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Listener to stop scheduled task.
 */

final class StopTaskListener implements ChangeListener
{
    /**
     * The task is kept for StopTask, which receives this listener.
     */
    final Task task;
    final ConnectionManager manager;

////////////////////////////////////////////////////////////////////////

    /**
     * Create listener.
     *
     * @param   task the scheduled task to be stopped
     */

    StopTaskListener(ConnectionManager manager, Task task)
    {
        this.manager = manager;
        this.task = task;
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Stop task.
     *
     * @param   ev  ignored
     */

    @Override
    public void stateChanged(ChangeEvent ev)
    {
        // The event is ignored. Stopping is handed to the manager's control executor, so StopTask
        // is not run inline by this call.
        manager.controlExecutor.execute(new StopTask(this));
    }
}

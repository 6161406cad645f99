package app.modbus;

import uk.co.norrotec.util.Task;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Listener to start scheduled task.
 */

final class StartTaskListener implements ChangeListener
{
    /**
     * The task is kept for StartTask, which receives this listener.
     */
    final Task task;
    final ConnectionManager manager;

////////////////////////////////////////////////////////////////////////

    /**
     * Create listener.
     *
     * @param   task the scheduled task to be started
     */

    StartTaskListener(ConnectionManager manager, Task task)
    {
        this.manager = manager;
        this.task = task;
    }

////////////////////////////////////////////////////////////////////////

    /**
     * Start task.
     *
     * @param   ev  ignored
     */

    @Override
    public void stateChanged(ChangeEvent ev)
    {
        // The event is ignored. Starting is handed to the manager's control executor, so StartTask
        // is not run inline by this call.
        manager.controlExecutor.execute(new StartTask(this));
    }
}

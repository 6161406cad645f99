package app.modbus;

import uk.co.norrotec.util.Task;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Listener that passes the retries setting on to the transport.
 */

final class RetriesListener implements ChangeListener
{
    /**
     * The setting is kept for RetriesUpdateTask, which receives this listener.
     */
    final Task task;
    /**
     * RetriesUpdateTask reads the transport and the setting through this listener when it runs.
     * Each run therefore applies the value current at that moment, not the value current when the
     * event fired.
     */
    final ConnectionManager manager;

////////////////////////////////////////////////////////////////////////

    /**
     * Create listener.
     *
     * @param   task the retries setting
     */

    RetriesListener(ConnectionManager manager, Task task)
    {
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
        // The event is ignored. Applying is handed to the manager's control executor, so RetriesUpdateTask
        // is not run inline by this call.
        manager.controlExecutor.execute(new RetriesUpdateTask(this));
    }
}

package app.modbus;

/**
 * Passes the strict checking setting on to the slave, if there is one.
 */
final class StrictCheckingUpdateTask implements Runnable
{
    private final StrictCheckingListener listener;

    StrictCheckingUpdateTask(StrictCheckingListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        ConnectionManager manager = listener.manager;
        // Master mode reads the setting for each command, so only the slave needs it.
        if (manager.primaryProtocol != null)
        {
            // The setting is read when the task runs, so a later change wins. The task must be a
            // Variable holding a non-null Boolean, or the cast or unboxing fails.
            manager.primaryProtocol.setStrictChecks(
                ((Boolean) ((uk.co.norrotec.util.Variable) listener.task).getValue()).booleanValue());
        }
    }
}

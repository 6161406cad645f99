package app.modbus;

/**
 * Passes the retries setting on to the open transport, if there is one.
 */
final class RetriesUpdateTask implements Runnable
{
    private final RetriesListener listener;

    RetriesUpdateTask(RetriesListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // The transport is read once, so the null check and the call see the same transport.
        modbus.RetryingTransactor transport = listener.manager.transport;
        if (transport != null)
        {
            transport.setMaxRetries(
                ((Integer) ((uk.co.norrotec.util.Variable) listener.task).getValue()).intValue());
        }
    }
}

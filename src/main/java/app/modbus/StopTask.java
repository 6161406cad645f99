package app.modbus;

/**
 * Passes the retries setting on to the open transport, if there is one.
 */
final class StopTask implements Runnable
{
    private final RetriesListener listener;

    StopTask(RetriesListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        modbus.RetryingTransactor transport = listener.manager.transport;
        if (transport != null)
        {
            transport.setMaxRetries(
                ((Integer) ((uk.co.norrotec.util.Variable) listener.task).getValue()).intValue());
        }
    }
}

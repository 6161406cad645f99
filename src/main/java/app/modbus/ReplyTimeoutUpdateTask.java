package app.modbus;

/**
 * Passes the response timeout setting on to the open transport, if there is one.
 */
final class ReplyTimeoutUpdateTask implements Runnable
{
    private final ReplyTimeoutListener listener;

    ReplyTimeoutUpdateTask(ReplyTimeoutListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // Read once into a local, so the null check and the call use the same transport.
        modbus.RetryingTransactor transport = listener.executor.transport;
        if (transport != null)
        {
            // The task must be a Variable that holds an Integer.
            transport.setTimeout(
                ((Integer) ((uk.co.norrotec.util.Variable) listener.task).getValue()).intValue());
        }
    }
}

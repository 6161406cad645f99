package app.modbus;

import java.io.IOException;

import settings.RegisterSource;
import modbus.RetryingTransactor;
import uk.co.norrotec.util.ValueException;

/**
 * Interface implemented by all commands.
 */

public abstract interface ModbusCommand extends RegisterSource
{
    /**
     * Get the code string for the command.
     *
     * @return  command code.
     */

    public abstract String getCommandCode();

    /**
     * Get the command description.
     *
     * @return  command description
     */

    public abstract String getDescription();

    /**
     * Execute the command.
     *
     * @param   transactor  transactor to communicate with the slave(s)
     * @param   request request data
     */

    public abstract void execute(RetryingTransactor transactor,
        CommandRequest request)
        throws IOException, InterruptedException, ValueException;

    /**
     * Get the result of the command.
     *
     * @return  result (valid only after execution)
     */

    public abstract ResponseData getResult();

    /**
     * Get the pre-transaction result of the command.
     *
     * @return  result (valid only after execution)
     */

    public abstract ResponseData getInitialResult();
}

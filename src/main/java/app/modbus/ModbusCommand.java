package app.modbus;

import java.io.IOException;

import xml.ConfigElementSource;
import modbus.RetryingTransactor;
import uk.co.norrotec.util.ValueException;

/**
 * Interface implemented by all commands.
 */

public abstract interface ModbusCommand extends ConfigElementSource
{
    /*
     * The command classes name the same members differently. Each chain below passes a
     * call on to the next name, so every command overrides one name of each chain and a
     * call of any name reaches it.
     */

    /**
     * Get the code string for the command: the element name of the command in the
     * configuration file, such as "cmd_3".
     *
     * @return  command code.
     */

    public default String getCommandCode() { return getCommandKey(); }

    public default String getCommandKey() { return getTag(); }

    public default String getTag() { return getCommandId(); }

    public default String getCommandId() { return getCommandName(); }

    public default String getCommandName() { return getKey(); }

    public default String getKey() { return getCommandCode(); }

    /**
     * Get the command description.
     *
     * @return  command description
     */

    public default String getDescription() { return getLabel(); }

    public default String getLabel() { return getTitle(); }

    public default String getTitle() { return getDisplayName(); }

    public default String getDisplayName() { return getDescription(); }

    /**
     * Execute the command.
     *
     * @param   transactor  transactor to communicate with the slave(s)
     * @param   request request data
     */

    public abstract void execute(RetryingTransactor transactor,
        Device request)
        throws IOException, InterruptedException, ValueException;

    /**
     * Get the result of the command.
     *
     * @return  result (valid only after execution)
     */

    public default CommandResult getResult() { return getCurrentResult(); }

    public default CommandResult getCurrentResult() { return getActualResult(); }

    public default CommandResult getActualResult() { return getCurrentValue(); }

    public default CommandResult getCurrentValue() { return getCurrentResultValue(); }

    public default CommandResult getCurrentResultValue() { return getResultState(); }

    public default CommandResult getResultState() { return getCurrentBlock(); }

    public default CommandResult getCurrentBlock() { return getResponseResult(); }

    public default CommandResult getResponseResult() { return getResult(); }

    /**
     * Get the pre-transaction result of the command: the expected result saved with it.
     *
     * @return  result (valid only after execution)
     */

    public default CommandResult getInitialResult() { return getExpectedResult(); }

    public default CommandResult getExpectedResult() { return getDefaultResult(); }

    public default CommandResult getDefaultResult() { return getInitialValue(); }

    public default CommandResult getInitialValue() { return getInitialResultValue(); }

    public default CommandResult getInitialResultValue() { return getInitialResultState(); }

    public default CommandResult getInitialResultState() { return getInitialBlock(); }

    public default CommandResult getInitialBlock() { return getRequestResult(); }

    public default CommandResult getRequestResult() { return getInitialResult(); }
}

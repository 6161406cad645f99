/*
 * Runs one command as a worker. run executes the command against the retrying transactor and the
 * owner's store, onResponse reports its result in the owner's command bar, and onError reports a
 * failure there.
 */
package app.modbus;

import java.io.IOException;

import javax.swing.Action;

import modbus.ModbusException;
import modbus.RetryingTransactor;
import uk.co.norrotec.util.ValueException;

/**
 * Runs a command and reports its outcome.
 */
final class QueryRunner implements Worker {
    private CommandTableView owner;
    private ModbusCommand request;
    private RetryingTransactor pollTimer;

    QueryRunner(CommandTableView owner, ModbusCommand request,
                RetryingTransactor pollTimer) {
        this.owner = owner;
        this.request = request;
        this.pollTimer = pollTimer;
    }

    public final void run()
        throws IOException, InterruptedException, ValueException {
        request.execute(pollTimer, owner.store);
    }

    /**
     * Reports the command's result: either its error or the response time.
     */
    public final void onResponse() {
        ModbusException err;
        CommandResult res;

        owner.commandModel.clear();
        res = request.getResult();
        err = res.getError();
        if (err == null) {
            long time;

            // The average response time is read and reset only when the command's result has no
            // error.
            time = pollTimer.resetAndGetAverage();
            owner.commandBar.showMessage("OK - response time "+
                      ConnectionManager.formatResponseTime(time), new Action[0]);
        }
        else
            owner.commandBar.showError(err);
    }

    public final void onError(Exception e) {
        owner.commandBar.report(e);
        // Only I/O failures reset the owner's connection; other exceptions, such as value errors,
        // are reported and leave the connection as it is.
        if (e instanceof IOException)
            owner.connection.reset();
    }
}

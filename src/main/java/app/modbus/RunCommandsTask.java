package app.modbus;

import java.io.IOException;

import javax.swing.Action;

import modbus.RetryingTransactor;
import uk.co.norrotec.util.ValueException;

/**
 * Runs every command of the table in list order, comparing each result with the expected one.
 * The run stops when the Test toggle is cleared, and, if asked, at the first failed command.
 */
final class RunCommandsTask implements Worker {
    private CommandTableView owner;
    private RetryingTransactor transactor;
    private boolean stopOnError;
    /**
     * The commands in order, taken on the event thread when the run is set up.
     */
    private final ModbusCommand[] commands;
    private int run;
    private int failed;

    RunCommandsTask(CommandTableView owner, RetryingTransactor transactor,
                    boolean stopOnError) {
        this.owner = owner;
        this.transactor = transactor;
        this.stopOnError = stopOnError;
        // The commands are copied into an array here, so edits to the table during the run change
        // neither the list nor its length.
        commands = new ModbusCommand[owner.commandModel.size()];
        for (int i = 0; i < commands.length; i++)
            commands[i] = owner.commandModel.getAt(i);
    }

    public final void execute()
        throws IOException, InterruptedException, ValueException {
        // The counts are reset so the task starts from zero on every run.
        run = 0;
        failed = 0;
        // The toggle is checked before each command. Clearing it stops the run between commands,
        // never during one.
        for (int i = 0; (i < commands.length) && owner.toggleOn; i++) {
            ModbusCommand command = commands[i];

            command.execute(transactor, owner.store);
            run++;
            CommandResult expected = command.getExpectedResult();
            CommandResult actual = command.getActualResult();
            // A command that gave no result counts as failed.
            if ((actual == null) || !actual.equals(expected)) {
                failed++;
                if (stopOnError)
                    break;
            }
        }
    }

    /**
     * Shows the results in the table and how many commands failed, then releases the toggle.
     */
    public final void onSuccess() {
        finish();
        // The count includes a failed command that stopped the run.
        if (failed == 0)
            owner.commandBar.showMessage(
                run + " command(s) tested, all passed", new Action[0]);
        else
            owner.commandBar.showError(
                run + " command(s) tested, " + failed + " failed");
    }

    public final void onError(Exception e) {
        finish();
        owner.commandBar.report(e);
        // Only an I/O failure drops the connection.
        if (e instanceof IOException)
            owner.connection.reset();
    }

    /**
     * Called on both success and error, so the table is always refreshed and the toggle always
     * released.
     */
    private void finish() {
        owner.commandModel.notifyChanged();
        owner.toggleOn = false;
        owner.toggleButton.setSelected(false);
        owner.commandBar.clear();
        owner.updateButtonStates();
    }
}

package app.modbus;

import java.io.IOException;

/**
 * Task that finishes the run and closes the connection. It reports itself finished and not running
 * from the start.
 */
final class CloseTask
        implements Task {
    final CommandRunner owner;

    private CloseTask(CommandRunner owner, byte dummy) {
        this.owner = owner;
    }

    CloseTask(CommandRunner owner) {
        this(owner, (byte) 0);
    }

    public final boolean isFinished() {
        return true;
    }

    public final boolean isRunning() {
        return false;
    }

    public final void execute()
            throws IOException {
        // Clear the message
        if (owner.errorMessages != null) {
            owner.errorMessages.setText("");
        }

        owner.finishRun();

        // The close runs on the executor and only when a connection exists, so closing twice does
        // nothing.
        if (owner.session.getState().getConnection() != null) {
            owner.executor.execute(new CloseRunnable(this));
        }
    }

    public final void abort() {
        owner.view.getModel().update();
        // Clears the current and pending commands after the view has been updated.
        owner.clearCurrent((String)null);
        owner.clearPending((String)null);
    }
}

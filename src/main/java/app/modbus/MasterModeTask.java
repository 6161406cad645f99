package app.modbus;

import java.io.IOException;

/**
 * The master mode task: opening it connects to the slave with the interface
 * settings, aborting it closes the connection. It reports itself finished
 * and not running from the start.
 */
final class MasterModeTask
        implements Task {
    final ConnectionManager owner;

    /**
     * The byte parameter is never read; it only gives this constructor a signature of its own.
     */
    private MasterModeTask(ConnectionManager owner, byte dummy) {
        this.owner = owner;
    }

    MasterModeTask(ConnectionManager owner) {
        this(owner, (byte) 0);
    }

    public final boolean isFinished() {
        return true;
    }

    public final boolean isRunning() {
        return false;
    }

    /**
     * Any IOException from opening the transport reaches the caller unchanged.
     */
    public final void execute()
            throws IOException {
        // Opens the transport chosen on the interface page.
        owner.openTransport();
    }

    public final void abort() {
        // The close runs on the control executor, which runs this abort, and only when a
        // connection exists, so closing twice does nothing.
        if (owner.transport != null) {
            // The close runnable runs at once on the current thread; it is not queued.
            new CloseRunnable(this).run();
        }
    }
}

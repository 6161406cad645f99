package app.modbus;

import modbus.RetryingTransactor;

/**
 * Closes the connection of the master mode task and drops its transport
 * and codec.
 */
final class CloseRunnable implements Runnable {
    private final MasterModeTask task;

    CloseRunnable(MasterModeTask task) {
        this.task = task;
    }

    public void run() {
        ConnectionManager owner = task.owner;
        RetryingTransactor transport = owner.transport;
        // Cleared first, so no new request gets the closing transport.
        owner.transport = null;
        owner.secondaryCodec = null;
        // Nothing to close when no transport was open, so running this twice is harmless.
        if (transport != null) {
            transport.getConnection().close();
        }
    }
}

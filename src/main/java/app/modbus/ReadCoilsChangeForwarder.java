package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.ThreadGuard;

/**
 * Shared by the slave ID and check fields, whose changes need no data-model update before
 * forwarding.
 */
final class ReadCoilsChangeForwarder implements ChangeListener {
    private ReadCoilsPanel command;

    ReadCoilsChangeForwarder(ReadCoilsPanel command) {
        this.command = command;
    }

    /**
     * Must run on the GUI thread. Re-fires the event unchanged to the command's own listeners.
     */
    public final void stateChanged(ChangeEvent event) {
        ThreadGuard.check();
        this.command.listeners.fire(event);
    }
}

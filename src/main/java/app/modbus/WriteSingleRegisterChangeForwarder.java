/*
 * Listens for changes inside a single register editor and, after ThreadGuard.check, refires each
 * event to the editor's own listener list.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.ThreadGuard;

/**
 * Passes change events on to the editor's listeners.
 */
final class WriteSingleRegisterChangeForwarder implements ChangeListener {
    private WriteSingleRegisterPanel owner;

    WriteSingleRegisterChangeForwarder(final WriteSingleRegisterPanel owner) {
        this.owner = owner;
    }

    public final void stateChanged(final ChangeEvent event) {
        ThreadGuard.check();
        owner.listeners.fire(event);
    }
}

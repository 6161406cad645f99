/*
 * Relays each change event to the discrete inputs editor's own listeners, after ThreadGuard.check
 * runs on the calling thread.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.ThreadGuard;

final class DiscreteInputsChangeForwarder implements ChangeListener {
    private DiscreteInputsEditor editor;

    DiscreteInputsChangeForwarder(DiscreteInputsEditor editor) {
        this.editor = editor;
    }

    public final void stateChanged(ChangeEvent event) {
        ThreadGuard.check();
        this.editor.listeners.fire(event);
    }
}

/*
 * Sends every change event to the edit panel's refresh, whatever the event holds and even while
 * adjusting, so each notification triggers a full refresh.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/** Refreshes the execution context on any change. */
final class EditCommandListRefresher
        implements ChangeListener {
    private EditCommandPanel owner;

    EditCommandListRefresher(EditCommandPanel owner) {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent e) {
        owner.refresh();
    }
}

/*
 * Passes each change event on to the event counter panel's listener list, calling
 * ThreadGuard.check first on the calling thread.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.ThreadGuard;

final class EventCounterChangeForwarder implements ChangeListener {
    private EventCounterPanel panel;

    EventCounterChangeForwarder(EventCounterPanel panel) {
        this.panel = panel;
    }

    public final void stateChanged(ChangeEvent event) {
        ThreadGuard.check();
        this.panel.listeners.fire(event);
    }
}

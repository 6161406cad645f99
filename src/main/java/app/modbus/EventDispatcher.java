package app.modbus;

import java.awt.EventQueue;
import java.util.LinkedList;
import java.util.List;

/**
 * A simple event dispatcher. Listeners are notified on the Swing event
 * thread.
 */
public final class EventDispatcher {
    /**
     * Additions and notifyListeners hold the lock, so the list is never read while it changes.
     */
    private List listeners = new LinkedList();

    public synchronized void addListener(ResultListener listener) {
        this.listeners.add(listener);
    }

    public synchronized void notifyListeners(FlagSet flags) {
        for (ResultListener listener : (List<ResultListener>)this.listeners) {
            // Each listener gets its own task on the event thread, in the order it was added.
            EventQueue.invokeLater(new DispatchTask(this, listener, flags));
        }
    }
}

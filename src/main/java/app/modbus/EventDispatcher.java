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
     * additions are synchronized, but notifyListeners reads the list without the lock.
     */
    private List listeners = new LinkedList();

    public synchronized void addListener(ResultListener listener) {
        this.listeners.add(listener);
    }

    public void notifyListeners(FlagSet flags) {
        for (ResultListener listener : (List<ResultListener>)this.listeners) {
            // Each listener gets its own task on the event thread, in the order it was added.
            EventQueue.invokeLater(new DispatchTask(this, listener, flags));
        }
    }
}

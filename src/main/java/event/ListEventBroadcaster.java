package event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Tells list data listeners of added, removed and changed list entries.
 */
public class ListEventBroadcaster
{
    /**
     * Copy-on-write: a listener may add or remove listeners while an event is sent. The loop goes
     * on over the list as it was when sending began.
     */
    private final List<ListDataListener> listeners = new CopyOnWriteArrayList<ListDataListener>();

    public void addListener(ListDataListener listener)
    {
        listeners.add(listener);
    }

    public void removeListener(ListDataListener listener)
    {
        // Removes one entry; a listener added twice stays registered once.
        listeners.remove(listener);
    }

    public void intervalAdded(Object source, int index0, int index1)
    {
        // One event is shared by all listeners. index0 and index1 are inclusive, so one entry at 3
        // is (3, 3).
        ListDataEvent event = new ListDataEvent(source, ListDataEvent.INTERVAL_ADDED, index0, index1);
        for (ListDataListener listener : listeners)
        {
            listener.intervalAdded(event);
        }
    }

    public void intervalRemoved(Object source, int index0, int index1)
    {
        ListDataEvent event = new ListDataEvent(source, ListDataEvent.INTERVAL_REMOVED, index0, index1);
        for (ListDataListener listener : listeners)
        {
            listener.intervalRemoved(event);
        }
    }

    public void contentsChanged(Object source, int index0, int index1)
    {
        ListDataEvent event = new ListDataEvent(source, ListDataEvent.CONTENTS_CHANGED, index0, index1);
        for (ListDataListener listener : listeners)
        {
            listener.contentsChanged(event);
        }
    }
}

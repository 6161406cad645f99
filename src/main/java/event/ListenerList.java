package event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The change listeners of a panel or model. Listeners are fired synchronously on the caller's thread.
 */
public class ListenerList
{
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();

    /**
     * Duplicates are kept, so a listener added twice is called twice.
     */
    public void addListener(ChangeListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Forward an event to every listener.
     * @param event The change notice.
     */
    public void fire(ChangeEvent event)
    {
        // A listener that throws stops the event; the listeners after it don't get it.
        for (ChangeListener listener : listeners)
        {
            listener.stateChanged(event);
        }
    }

    /**
     * Fire a new event to every listener.
     * @param source The object that changed.
     * @param adjusting True while the change is still in progress.
     */
    public void fire(Object source, boolean adjusting)
    {
        fire(new ChangeEvent(source, adjusting));
    }
}

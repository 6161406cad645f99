package event;

/**
 * Receives change notices.
 */
public interface ChangeListener extends java.util.EventListener
{
    /**
     * Called when the source of the event has changed.
     * @param event The change notice.
     */
    void stateChanged(ChangeEvent event);
}

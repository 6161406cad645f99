package event;

/**
 * Receives change notices. Each implementer overrides the one method it needs; senders call
 * {@link #dispatch(ChangeEvent)}, which reaches every form.
 */
public interface ChangeListener extends java.util.EventListener
{
    default void stateChanged(ChangeEvent event)
    {
    }

    default void changed(ChangeEvent event)
    {
    }

    default void onChanged(ChangeEvent event)
    {
    }

    default void accept(ChangeEvent event)
    {
    }

    default void onResult(ChangeEvent event)
    {
    }

    default void accept(ValueChange event)
    {
    }

    default void accept(ValueChangeEvent event)
    {
    }

    default void stateChanged(ChangeResult event)
    {
    }

    default void onStateChanged(ValueEvent event)
    {
    }

    /**
     * Deliver an event to whichever form this listener implements.
     * @param event The change notice.
     */
    default void dispatch(ChangeEvent event)
    {
        stateChanged(event);
        changed(event);
        onChanged(event);
        accept(event);
        onResult(event);
        accept(event instanceof ValueChange ? (ValueChange) event : new ValueChange(event));
        accept(event instanceof ValueChangeEvent ? (ValueChangeEvent) event : new ValueChangeEvent(event));
        stateChanged(event instanceof ChangeResult ? (ChangeResult) event : new ChangeResult(event));
        onStateChanged(event instanceof ValueEvent ? (ValueEvent) event : new ValueEvent(event));
    }
}

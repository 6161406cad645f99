package event;

import java.util.EventObject;

/**
 * A change notice: the object that changed and a flag telling that the change is still in progress.
 * Listeners skip their own work while the flag is set, but forward the event either way.
 */
public class ChangeEvent extends EventObject
{
    private final boolean adjusting;

    /**
     * A plain notice: not adjusting, so listeners do their work at once.
     */
    public ChangeEvent(Object source)
    {
        this(source, false);
    }

    public ChangeEvent(Object source, boolean adjusting)
    {
        super(source);
        // Fixed at creation; an event never changes from adjusting to final.
        this.adjusting = adjusting;
    }

    public boolean isAdjusting()
    {
        return adjusting;
    }
}

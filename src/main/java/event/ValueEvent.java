package event;

/**
 * A change notice under the name some listeners take.
 */
public class ValueEvent extends ChangeEvent
{
    public ValueEvent(ChangeEvent event)
    {
        super(event);
    }
}

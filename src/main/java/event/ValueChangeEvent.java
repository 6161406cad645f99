package event;

/**
 * A change notice under the name some listeners take.
 */
public class ValueChangeEvent extends ChangeEvent
{
    public ValueChangeEvent(ChangeEvent event)
    {
        super(event);
    }
}

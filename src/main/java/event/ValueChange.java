package event;

/**
 * A change notice under the name some listeners take.
 */
public class ValueChange extends ChangeEvent
{
    public ValueChange(Object source, boolean adjusting)
    {
        super(source, adjusting);
    }

    public ValueChange(ChangeEvent event)
    {
        super(event);
    }
}

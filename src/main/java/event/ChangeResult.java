package event;

/**
 * A change notice under the name some listeners take.
 */
public class ChangeResult extends ChangeEvent
{
    public ChangeResult(ChangeEvent event)
    {
        super(event);
    }
}

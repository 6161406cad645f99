package event;

/**
 * A change listener list under the name some panels use.
 */
public class ChangeTracker extends ListenerList
{
}

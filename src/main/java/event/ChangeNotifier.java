package event;

/**
 * A change listener list under the name some panels use.
 */
public class ChangeNotifier extends ListenerList
{
}

package threads;

/**
 * The event dispatch thread check under the name the help classes use.
 */
public class EdtGuard extends event.ThreadGuard
{
}

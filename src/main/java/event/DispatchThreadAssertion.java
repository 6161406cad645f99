package event;

/**
 * The event dispatch thread check under the name some classes use.
 */
public class DispatchThreadAssertion extends ThreadGuard
{
}

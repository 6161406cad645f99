package event;

import java.awt.EventQueue;

/**
 * Checks that a call runs on the Swing event dispatch thread. The check is an assertion,
 * so it only fails when assertions are enabled.
 */
public class ThreadGuard
{
    public static void check()
    {
        // With assertions disabled, the JVM default, this does nothing.
        assert EventQueue.isDispatchThread() : "Must run on the event dispatch thread";
    }
}

package threading;

import java.awt.EventQueue;

/**
 * Checks that blocking I/O does not run on the Swing event dispatch thread. The check is an assertion,
 * so it only fails when assertions are enabled.
 */
public class ThreadCheck
{
    /**
     * Call at the start of work that may block, before anything blocks.
     */
    public static void check()
    {
        assert !EventQueue.isDispatchThread() : "Must not run on the event dispatch thread";
    }
}

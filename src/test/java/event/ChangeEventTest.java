package event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import uk.co.norrotec.util.SimpleVariable;

/**
 * Change events reach every listener; thread checks fail on the wrong thread.
 */
public class ChangeEventTest
{
    /**
     * Each call is recorded as name:source:adjusting, so both order and content are checked in one
     * string compare.
     */
    private final List<String> calls = new ArrayList<String>();

    private void record(String name, ChangeEvent e)
    {
        calls.add(name + ":" + e.getSource() + ":" + e.isAdjusting());
    }

    @Test
    public void fireReachesEveryListener()
    {
        ListenerList list = new ListenerList();
        list.addListener(new ChangeListener() { public void stateChanged(ChangeEvent e) { record("first", e); } });
        list.addListener(new ChangeListener() { public void stateChanged(ChangeEvent e) { record("second", e); } });
        list.addListener(new ChangeListener() { public void stateChanged(ChangeEvent e) { record("third", e); } });

        // Listeners are called in the order they were added, and all get the same source and flag.
        list.fire("src", true);
        assertEquals("[first:src:true, second:src:true, third:src:true]", calls.toString());

        calls.clear();
        final List<ChangeEvent> received = new ArrayList<ChangeEvent>();
        // Added after the first fire. It records the event object so it can be checked for
        // identity.
        list.addListener(new ChangeListener() { public void stateChanged(ChangeEvent e) { received.add(e); } });
        ChangeEvent forwarded = new ChangeEvent("x", false);
        list.fire(forwarded);
        assertEquals("[first:x:false, second:x:false, third:x:false]", calls.toString());
        // fire(ChangeEvent) passes the given event on as it is and does not copy it.
        assertSame(forwarded, received.get(0));
    }

    @Test
    public void variableTellsListenersOfRealChanges()
    {
        final List<ChangeEvent> events = new ArrayList<ChangeEvent>();
        SimpleVariable variable = new SimpleVariable(1);
        variable.addListener(new ChangeListener() { public void stateChanged(ChangeEvent e) { events.add(e); } });
        // Setting the value it already holds fires nothing.
        variable.setValue(1);
        assertEquals(0, events.size());
        variable.setValue(2);
        assertEquals(1, events.size());
        assertSame(variable, events.get(0).getSource());
        assertEquals(2, variable.getValue());
    }

    @Test
    public void threadChecksFailOnTheWrongThread() throws Exception
    {
        // The test thread is not the event dispatch thread, so both checks must throw
        // AssertionError.
        assertFails(new Runnable() { public void run() { ThreadGuard.check(); } });
        assertFails(new Runnable() { public void run() { EventThread.check(); } });
        final List<Throwable> onEdt = new ArrayList<Throwable>();
        EventQueue.invokeAndWait(new Runnable()
        {
            public void run()
            {
                ThreadGuard.check();
                // These pass on the event dispatch thread. threading.ThreadCheck must fail here,
                // and it passes below on the test thread.
                EdtGuard.check();
                try
                {
                    threading.ThreadCheck.check();
                }
                catch (AssertionError e)
                {
                    onEdt.add(e);
                }
            }
        });
        assertEquals(1, onEdt.size());
        threading.ThreadCheck.check();
    }

    /**
     * Only an AssertionError counts as the check failing. Any other exception goes up and fails
     * the test.
     */
    private static void assertFails(Runnable check)
    {
        try
        {
            check.run();
        }
        catch (AssertionError e)
        {
            return;
        }
        fail("check passed off the event dispatch thread");
    }
}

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
 * Change events reach listeners whatever method they implement; thread checks fail on the wrong thread.
 */
public class ChangeEventTest
{
    private final List<String> calls = new ArrayList<String>();

    private void record(String name, ChangeEvent e)
    {
        calls.add(name + ":" + e.getSource() + ":" + e.isAdjusting());
    }

    @Test
    public void fireReachesEveryListenerForm()
    {
        ListenerList list = new ChangeSupport();
        list.add(new ChangeListener() { public void stateChanged(ChangeEvent e) { record("stateChanged", e); } });
        list.addListener(new ChangeListener() { public void changed(ChangeEvent e) { record("changed", e); } });
        list.addChangeListener(new ChangeListener() { public void onChanged(ChangeEvent e) { record("onChanged", e); } });
        list.add(new ChangeListener() { public void accept(ChangeEvent e) { record("accept", e); } });
        list.add(new ChangeListener() { public void onResult(ChangeEvent e) { record("onResult", e); } });
        list.add(new ChangeListener() { public void accept(ValueChange e) { record("acceptValueChange", e); } });
        list.add(new ChangeListener() { public void accept(ValueChangeEvent e) { record("acceptValueChangeEvent", e); } });
        list.add(new ChangeListener() { public void stateChanged(ChangeResult e) { record("stateChangedResult", e); } });
        list.add(new ChangeListener() { public void onStateChanged(ValueEvent e) { record("onStateChanged", e); } });

        list.fire("src", true);
        assertEquals("[stateChanged:src:true, changed:src:true, onChanged:src:true, accept:src:true, "
            + "onResult:src:true, acceptValueChange:src:true, acceptValueChangeEvent:src:true, "
            + "stateChangedResult:src:true, onStateChanged:src:true]", calls.toString());

        calls.clear();
        ValueChange forwarded = new ValueChange("x", false);
        list.fireEvent(forwarded);
        assertEquals(9, calls.size());
        assertEquals("acceptValueChange:x:false", calls.get(5));
    }

    @Test
    public void variableTellsListenersOfRealChanges()
    {
        final List<ChangeEvent> events = new ArrayList<ChangeEvent>();
        SimpleVariable variable = new SimpleVariable(1);
        variable.addListener(new ChangeListener() { public void stateChanged(ChangeEvent e) { events.add(e); } });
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
        assertFails(new Runnable() { public void run() { ThreadGuard.check(); } });
        assertFails(new Runnable() { public void run() { EventThread.checkDispatchThread(); } });
        final List<Throwable> onEdt = new ArrayList<Throwable>();
        EventQueue.invokeAndWait(new Runnable()
        {
            public void run()
            {
                ThreadGuard.check();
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

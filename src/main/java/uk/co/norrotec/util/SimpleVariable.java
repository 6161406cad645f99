package uk.co.norrotec.util;

import event.ChangeListener;
import event.ListenerList;
import java.util.Objects;

/**
 * A variable held in a field. Listeners are told when a new value differs from the old one.
 */
public class SimpleVariable implements Variable
{
    private final ListenerList listeners = new ListenerList();
    private volatile Object value;

    public SimpleVariable(Object value)
    {
        this.value = value;
    }

    @Override
    public Object getValue()
    {
        return value;
    }

    @Override
    public void setValue(Object value)
    {
        // Compare and store share the lock, so two equal sets cannot both notify. Listeners are
        // called outside it and may already see a later value.
        synchronized (this)
        {
            if (Objects.equals(this.value, value))
            {
                return;
            }
            this.value = value;
        }
        listeners.fire(this, false);
    }

    @Override
    public void addListener(ChangeListener listener)
    {
        listeners.addListener(listener);
    }

    @Override
    public String toString()
    {
        return String.valueOf(value);
    }
}

package uk.co.norrotec.util;

import event.ChangeListener;

/**
 * A settable value (a setting or a selection) that tells its listeners when it changes.
 */
public interface Variable extends Selection, Callback, Task, ValueModel
{
    /**
     * Selection, Callback and ValueModel all declare getValue; this one declaration serves them
     * all.
     */
    @Override
    Object getValue();

    @Override
    void setValue(Object value);

    /**
     * Add a listener; it gets a change event, with this variable as source, when the value changes.
     * @param listener The listener.
     */
    @Override
    void addListener(ChangeListener listener);
}

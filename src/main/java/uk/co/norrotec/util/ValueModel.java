package uk.co.norrotec.util;

import event.ChangeListener;

/**
 * A value or selection that tells listeners when it changes.
 */
public interface ValueModel
{
    Object getValue();

    void setValue(Object value);

    void addListener(ChangeListener listener);

    default Object getSelection()
    {
        return getValue();
    }

    default void setSelected(Object value)
    {
        setValue(value);
    }
}

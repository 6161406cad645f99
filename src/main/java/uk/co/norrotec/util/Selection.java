package uk.co.norrotec.util;

import event.ChangeListener;

/**
 * A selected object that tells listeners when it changes.
 */
public interface Selection
{
    /**
     * Variable extends this, giving settings and selections one interface.
     */
    Object getValue();

    void setValue(Object value);

    void addListener(ChangeListener listener);
}

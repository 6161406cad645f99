package uk.co.norrotec.util;

/**
 * Something whose value can be set.
 */
public interface Settable
{
    /**
     * Same signature as setValue in Selection and ValueModel.
     */
    void setValue(Object value);
}

package uk.co.norrotec.util;

/**
 * Gives a value on request.
 */
public interface Callback
{
    /**
     * Variable extends this, so any variable can serve as a callback.
     */
    Object getValue();
}

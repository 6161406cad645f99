package uk.co.norrotec.util;

/**
 * A variable held in a field, under the name the settings use.
 */
public class SimpleValueHolder extends SimpleVariable
{
    public SimpleValueHolder(Object value)
    {
        // Adds nothing to SimpleVariable; it only gives it another name.
        super(value);
    }
}

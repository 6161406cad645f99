package uk.co.norrotec.util;

/**
 * A value given by the user or read from a configuration is not acceptable. The message is shown
 * to the user.
 */
public class ValueException extends Exception
{
    private final String context;

    public ValueException(String message)
    {
        this(null, message);
    }

    /**
     * @param context Where the value came from, or null.
     * @param message What is wrong with it.
     */
    public ValueException(String context, String message)
    {
        super(message);
        this.context = context;
    }

    /**
     * @return Where the value came from, or null.
     */
    public String getContext()
    {
        return context;
    }
}

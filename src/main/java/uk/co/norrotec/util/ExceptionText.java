package uk.co.norrotec.util;

/**
 * Parts of an exception for messages.
 */
public class ExceptionText
{
    /**
     * @param e The exception.
     * @return The simple class name of the exception.
     */
    public static String typeName(Throwable e)
    {
        return e.getClass().getSimpleName();
    }

    public static String message(Throwable e)
    {
        // Falls back to the class name when the message is null or empty.
        return ExceptionUtil.getMessage(e);
    }
}

package uk.co.norrotec.util;

/**
 * Readable exception messages.
 */
public class ExceptionUtil
{
    /**
     * @param e The exception.
     * @return Its message, or its class name if it has none.
     */
    public static String getMessage(Throwable e)
    {
        String message = e.getMessage();
        // An empty message is treated like a null one.
        if (message == null || message.isEmpty())
        {
            return e.getClass().getSimpleName();
        }
        return message;
    }
}

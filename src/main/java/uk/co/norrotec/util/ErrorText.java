package uk.co.norrotec.util;

/**
 * Readable exception messages for file errors.
 */
public class ErrorText
{
    public static String describe(Throwable e)
    {
        return ExceptionUtil.getMessage(e);
    }
}

package uk.co.norrotec.util;

/**
 * Text in a configuration cannot be taken as a value.
 */
public class ParseException extends ValueException
{
    public ParseException(String message)
    {
        super(message);
    }
}

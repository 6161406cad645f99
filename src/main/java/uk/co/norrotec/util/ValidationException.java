package uk.co.norrotec.util;

/**
 * A setting or layout breaks a rule. The code, if any, identifies the rule.
 */
public class ValidationException extends Exception
{
    private final String code;

    public ValidationException(String message)
    {
        // The code is null here; callers of getCode must allow for that.
        this(null, message);
    }

    public ValidationException(String code, String message)
    {
        super(message);
        this.code = code;
    }

    public String getCode()
    {
        return code;
    }
}

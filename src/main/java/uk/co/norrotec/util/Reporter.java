package uk.co.norrotec.util;

/**
 * A sink for status, warning and error messages, each with a code (which may be null) and a text.
 */
public interface Reporter extends ErrorCollector
{
    void error(String code, String message);

    void info(String code, String message);

    void debug(String code, String message);

    /**
     * report, reportError and addError all end in error, so collected messages show as errors.
     */
    default void report(String code, String message)
    {
        error(code, message);
    }

    default void reportError(String code, String message)
    {
        error(code, message);
    }

    @Override
    default void addError(String code, String message)
    {
        error(code, message);
    }
}

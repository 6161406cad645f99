package uk.co.norrotec.util;

/**
 * Reports messages on the standard error stream, until a window can show them.
 */
public class DefaultErrorReporter implements Reporter
{
    @Override
    public void error(String code, String message)
    {
        print("Error", code, message);
    }

    @Override
    public void info(String code, String message)
    {
        print("Info", code, message);
    }

    @Override
    public void debug(String code, String message)
    {
        print("Debug", code, message);
    }

    private static void print(String kind, String code, String message)
    {
        // A null code is left out, giving "Info: text" rather than "Info: null text".
        System.err.println(kind + ": " + (code == null ? "" : code + " ") + message);
    }
}

package uk.co.norrotec.util;

/**
 * Collects error messages.
 */
public interface ErrorCollector
{
    /**
     * @param code Message code, or null.
     * @param message Message text.
     */
    void addError(String code, String message);
}

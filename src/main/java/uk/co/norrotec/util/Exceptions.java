package uk.co.norrotec.util;

/**
 * Readable exception messages, under the name the windows use.
 */
public class Exceptions extends ExceptionUtil
{
}

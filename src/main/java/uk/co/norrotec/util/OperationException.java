package uk.co.norrotec.util;

/**
 * A background operation failed.
 */
public class OperationException extends Exception
{
}

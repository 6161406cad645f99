package uk.co.norrotec.util;

/**
 * A translation setting of a table row.
 */
public class Translation
{
}

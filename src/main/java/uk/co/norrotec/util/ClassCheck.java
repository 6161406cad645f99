package uk.co.norrotec.util;

/**
 * Class look-up helpers under the name the About box uses.
 */
public class ClassCheck extends ClassUtil
{
}

package uk.co.norrotec.util;

/**
 * Class look-up helpers.
 */
public class ClassUtil
{
    /**
     * Tell whether a class can be loaded.
     * @param className Fully qualified class name.
     * @return True if the class is on the class path.
     */
    public static boolean isAvailable(String className)
    {
        try
        {
            // Class.forName also initialises the class; a failing static initialiser or missing
            // dependency raises a LinkageError and counts as unavailable.
            Class.forName(className);
            return true;
        }
        catch (ClassNotFoundException | LinkageError e)
        {
            return false;
        }
    }
}

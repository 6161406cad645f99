package uk.co.norrotec.util;

/**
 * The program's version: the jar manifest's, else that of the build.
 */
public final class Version
{
    public static String getVersion()
    {
        String v = Version.class.getPackage().getImplementationVersion();
        // Without a manifest Implementation-Version, as when run from class folders, "1.0" is
        // returned.
        return v != null ? v : "1.0";
    }
}

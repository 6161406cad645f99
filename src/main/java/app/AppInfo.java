package app;

/**
 * Fixed identity of an application: name, version and description.
 * The other names callers use for the name all give the application name.
 */
public interface AppInfo
{
    String getVersion();

    String getAppName();

    String getDescription();

    /**
     * All three defaults return getAppName, so overriding getAppName changes every name at once.
     */
    default String getName()
    {
        return getAppName();
    }

    default String getProductName()
    {
        return getAppName();
    }

    default String getConfig()
    {
        return getAppName();
    }
}

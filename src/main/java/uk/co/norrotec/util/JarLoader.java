package uk.co.norrotec.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates a class loader over extra jars and folders.
 */
public final class JarLoader
{
    /**
     * Create a class loader over the given jars and folders, with the launch loader as parent.
     * A native library (.dll) in the list is loaded instead of being added.
     * @param paths Jar, folder and native library paths.
     * @return The class loader.
     */
    public static ClassLoader createClassLoader(List<String> paths)
    {
        List<URL> urls = new ArrayList<URL>();
        for (String path : paths)
        {
            File file = new File(path);
            // The suffix test is case-sensitive. A .dll is loaded into the process at once and
            // never joins the class path; a missing one is skipped without error.
            if (path.endsWith(".dll"))
            {
                if (file.exists())
                {
                    System.load(file.getAbsolutePath());
                }
                continue;
            }
            try
            {
                // File.toURI adds a trailing slash only for an existing directory; without it
                // URLClassLoader reads the path as a jar.
                urls.add(file.toURI().toURL());
            }
            catch (MalformedURLException e)
            {
                throw new IllegalArgumentException(path, e);
            }
        }
        // The parent is asked first, so classes it already sees win over the added jars.
        return new URLClassLoader(urls.toArray(new URL[0]), JarLoader.class.getClassLoader());
    }
}

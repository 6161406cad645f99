/*
 * Builds a class loader from a list of paths, then reflectively calls ModTest.main through it with
 * the unchanged arguments. On Windows without javax.comm, the bundled comm jar and DLL are added
 * first and their driver is initialised before the application starts.
 */
package uk.co.norrotec.modtest;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import uk.co.norrotec.util.ClassUtil;
import uk.co.norrotec.util.JarLoader;

class Bootstrap
{
    public static void
    main (String[] args)
    {
        String commClass;
        String commMethod;
        List<String> list;
        boolean useInternal;

        list = new ArrayList<String> ();

        /*
         * If this is run on Windows without javax.comm available, add the
         * bundled comm library to the classpath.
         */
        useInternal = false;
        // The bundled comm files are added only when both conditions hold; otherwise the list
        // holds just "doc".
        if (System.getProperty ("os.name").contains ("Windows")
                && ! ClassUtil.isAvailable ("javax.comm.CommPort"))
        {
            useInternal = true;
            list.add ("xresource/lib/comm/comm.jar");
            list.add ("xresource/lib/comm/win32com.dll");
        }

        list.add ("doc");

        // The loader is built once from the finished list, so every path must be added before this
        // call.
        ClassLoader loader = JarLoader.createClassLoader (list);

        if (useInternal)
        {
            commClass = "com.sun.comm.Win32Driver";
            commMethod = "initialize";

            try
            {
                Class<?> cls = loader.loadClass (commClass);
                // This needs a public no-argument constructor. Any failure is wrapped, so startup
                // stops instead of running without comm support.
                Object obj = cls.newInstance ();
                Method method;

                method = cls.getMethod (commMethod, new Class<?>[] {});
                method.invoke (obj, new Object[] {});
            }
            catch (Exception e)
            {
                throw new RuntimeException ("Can't load Communications API", e);
            }
        }

        String className = "uk.co.norrotec.modtest.ModTest";

        String methodName = "main";

        try
        {
            Class<?> cls = loader.loadClass (className);

            Method method = cls.getMethod (methodName,
                    new Class[] { String[].class });

            // The receiver is null because main is static. The args are wrapped in an Object array
            // so they arrive as the single String[] parameter.
            method.invoke (null, new Object[] { args });
        }
        catch (Exception e)
        {
            throw new RuntimeException ("Can't call " + className + "."
                    + methodName, e);
        }
    }
}

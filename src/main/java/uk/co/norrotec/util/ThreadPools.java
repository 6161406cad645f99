package uk.co.norrotec.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executors with named threads that report uncaught exceptions to a handler.
 */
public class ThreadPools
{
    /**
     * @return A single-thread executor; tasks run one after another.
     */
    public static ExecutorService createExecutor(String name, Thread.UncaughtExceptionHandler handler)
    {
        return Executors.newSingleThreadExecutor(factory(name, handler));
    }

    /**
     * @return A cached thread pool, for blocking and long-running tasks.
     */
    public static ExecutorService newExecutor(String name, Thread.UncaughtExceptionHandler handler)
    {
        return Executors.newCachedThreadPool(factory(name, handler));
    }

    private static ThreadFactory factory(final String name, final Thread.UncaughtExceptionHandler handler)
    {
        // One counter per factory, so each executor names its threads name-1, name-2 and so on.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory()
        {
            @Override
            public Thread newThread(Runnable r)
            {
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                // Without a handler the thread keeps the default handling of uncaught exceptions.
                if (handler != null)
                {
                    thread.setUncaughtExceptionHandler(handler);
                }
                return thread;
            }
        };
    }
}

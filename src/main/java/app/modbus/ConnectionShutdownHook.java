package app.modbus;

import java.util.concurrent.ExecutorService;

/** Shuts down the threads of a connection manager before the JVM exits. */
final class ConnectionShutdownHook
        implements Runnable {
    private ConnectionManager owner;

    ConnectionShutdownHook(ConnectionManager owner) {
        this.owner = owner;
    }

    public final void run() {
        // shutdownNow interrupts running control tasks and returns queued ones without running
        // them.
        owner.controlExecutor.shutdownNow();
        // The I/O executor is optional, so it is shut down only when present.
        ExecutorService io = owner.ioExecutor;
        if (io != null) {
            io.shutdownNow();
        }
    }
}

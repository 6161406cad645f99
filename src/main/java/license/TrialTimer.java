package license;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Keeps the evaluation timer: the time of the last start and the evaluation
 * time remaining, both in seconds, in a file in the user's home directory.
 * RegistrationManager only ever moves lastStart forward and remaining down.
 */
final class TrialTimer {

    /** Time of the last start, in seconds since 1970. */
    static int lastStart;

    /** Evaluation time remaining, in seconds. */
    static int remaining = Integer.MAX_VALUE;

    private static File file;

    private static RandomAccessFile store;

    private TrialTimer() {
    }

    /**
     * Locate the timer file.
     *
     * @throws FileNotFoundException if the home directory does not exist
     */
    static synchronized void init() throws FileNotFoundException {
        File home = new File(System.getProperty("user.home"));
        if (!home.isDirectory())
            throw new FileNotFoundException("Home directory " + home + " not found");
        file = new File(home, ".norrotec.tim");
    }

    /**
     * Read the timer. A timer file that does not exist yet gives no last
     * start and no limit; the limit then comes from the key alone.
     */
    static synchronized void load() throws IOException {
        if (file == null)
            init();
        // Closes any file left open by an earlier load, so that reloading does not leak a handle.
        stop();
        // Reset first, so that a file shorter than 8 bytes (new or truncated) reads as no last
        // start and no limit.
        lastStart = 0;
        remaining = Integer.MAX_VALUE;
        store = new RandomAccessFile(file, "rw");
        if (store.length() >= 8) {
            lastStart = store.readInt();
            remaining = store.readInt();
        }
    }

    /** Write the timer. */
    static synchronized void save() throws IOException {
        if (file == null)
            init();
        if (store == null)
            store = new RandomAccessFile(file, "rw");
        // Always overwrites the first 8 bytes, the same ones load reads from a freshly opened
        // file.
        store.seek(0);
        store.writeInt(lastStart);
        store.writeInt(remaining);
        // Forces both values to disk before returning, so a saved timer survives a crash straight
        // after.
        store.getFD().sync();
    }

    /** Close the timer file. */
    static synchronized void stop() {
        if (store != null) {
            try {
                store.close();
            } catch (IOException e) {
            }
            store = null;
        }
    }
}

package help.ui;

import javax.swing.SwingUtilities;

/**
 * Handler for uncaught exceptions in threads.
 */

public final class ThreadExceptionHandler implements
		Thread.UncaughtExceptionHandler {
	final String threadName;

	/**
	 * Create an exception handler for a thread. Set this with
	 * t.setUncaughtExceptionHandler()
	 */

	public ThreadExceptionHandler(String threadName) {
		super();
		this.threadName = threadName;
	}

	/**
	 * Called by the JVM if there is an uncaught exception in a thread.
	 * Prints the exception on the system console. An out-of-memory error
	 * is reported to the user; any other exception ends the program.
	 */

	@Override
	public final void uncaughtException(Thread t, final Throwable e) {
		System.err.println("Uncaught exception in thread '" + t.getName() + "'");
		e.printStackTrace();
		if (e instanceof OutOfMemoryError) {
			// Out-of-memory is reported to the user on the event thread and the program keeps
			// running.
			SwingUtilities.invokeLater(new MemoryWarning(this, e));
		} else {
			// Any other uncaught throwable ends the whole program, not just the failing thread.
			System.exit(1);
		}
	}
}

// vim: set ts=4 sw=4 nu:

package help.ui;

import javax.swing.JOptionPane;

/**
 * Tells the user that a thread ran out of memory.
 */

final class MemoryWarning implements Runnable {
	private final ThreadExceptionHandler handler;
	private final Throwable error;

	MemoryWarning(ThreadExceptionHandler handler, Throwable error) {
		super();
		this.handler = handler;
		this.error = error;
	}

	@Override
	public void run() {
		// With a null parent the dialog is not tied to any window. The thread name comes from the
		// handler.
		JOptionPane.showMessageDialog(null,
				"Out of memory in " + handler.threadName + "\n" + error,
				handler.threadName + " - Error", JOptionPane.ERROR_MESSAGE);
	}
}

// vim: set ts=4 sw=4 nu:

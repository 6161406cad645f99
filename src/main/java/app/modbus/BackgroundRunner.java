package app.modbus;

import java.awt.EventQueue;

final class BackgroundRunner
	implements Runnable {

	final Worker task;

	BackgroundRunner(ConnectionManager owner, Worker task) {

		this.task = task;
	}

	/**
	 * Runs the task and reports its outcome on the event dispatch thread.
	 */
	public void run() {

		try {
			this.task.execute();
			EventQueue.invokeLater(
			        new DeferredCloseTask(this));
		} catch (InterruptedException exception) {
			// An interrupt ends the run silently, and no completion or error task is posted.
			;
		} catch (Exception exception) {
			// Any other exception is handed to the event dispatch thread for reporting.
			EventQueue.invokeLater(
			             new ErrorNotifier(this, exception));
		}
	}
}

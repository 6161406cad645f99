package app.modbus;

import java.util.concurrent.TimeUnit;

final class ShutdownTask implements Runnable {

	private static boolean	assertionsDisabled = !ConnectionManager.class
			.desiredAssertionStatus();

	private ConnectionManager	owner;

	ShutdownTask(final ConnectionManager owner) {
		this.owner = owner;
	}

	/**
	 * Stops a running poller at most once; whatever happens, the scheduler is dropped and the
	 * stopped state is announced.
	 */
	@Override public void run() {
		try {
			if (!assertionsDisabled && owner.running && owner.autoRetry)
				throw new AssertionError();
			if (owner.running) {
				owner.running = false;
				owner.postStatus();
				// Pending tasks are cancelled before the scheduler is shut down, so that none is
				// left queued.
				owner.currentMode.abort();
				
				// stop the scheduler and wait for it to terminate
				owner.ioExecutor.shutdownNow();
				// Waits at most 10 seconds; a scheduler still busy after that is dropped anyway.
				owner.ioExecutor.awaitTermination(10, TimeUnit.SECONDS);
			}
		} catch (final SecurityException exception) {
			// the scheduler is dropped below in any case
		} catch (final InterruptedException exception) {
			// the scheduler is dropped below in any case; the interrupt is kept for the caller
			Thread.currentThread().interrupt();
		} finally {
			// Runs even after an exception, so the poller always ends up stopped with no
			// scheduler.
			owner.ioExecutor = null;
			owner.autoRetry = true;
			owner.postStatus();
			if (!assertionsDisabled && !owner.running && !owner.autoRetry)
				throw new AssertionError();
		}
	}
}

/*
 * Queued by BackgroundRunner after execute succeeds, it calls the task's done().
 */
package app.modbus;

final class DeferredCloseTask
	implements Runnable {

	private BackgroundRunner owner;

	DeferredCloseTask(BackgroundRunner owner) {
		this.owner = owner;
	}

	public void run() {
		owner.task.done();
	}
}

/*
 * Holds a FlagSet and, when run, passes it to a ResultListener's statusChanged on whichever thread
 * runs the task.
 */
package app.modbus;

final class DispatchTask implements Runnable {
	private ResultListener dispatcher;
	private FlagSet request;

	DispatchTask(final EventDispatcher eventDispatcher,
			final ResultListener dispatcher,
			final FlagSet request) {
		this.dispatcher = dispatcher;
		this.request = request;
	}

	@Override public void run() {
		dispatcher.statusChanged(request);
	}
}

/*
 * Opens the backend only when a retry is pending: it clears the retry flag, builds the I/O
 * executor and runs the current mode, then marks the owner running, posting status at each step.
 */
package app.modbus;

import java.io.IOException;

import uk.co.norrotec.util.ThreadPools;

final class BackendOpenTask implements Runnable {
	private ConnectionManager owner;

	BackendOpenTask(ConnectionManager owner) {
		this.owner = owner;
	}

	public final void run() {
		assert !(owner.running && owner.autoRetry);

		if (!owner.autoRetry) {
			return ;
		}
		try {
			owner.autoRetry = false;
			owner.postStatus();
			owner.ioExecutor = ThreadPools.newExecutor("Backend-Pool",
					owner.exceptionHandler);
			owner.currentMode.execute();
			owner.running = true;
			owner.postStatus();
		} catch (IOException e) {
			// On failure the retry flag is restored so the closing assertion holds, and a shutdown
			// is queued on the control executor before the error is reported.
			owner.autoRetry = true;
			owner.postStatus();
			owner.controlExecutor.execute(new ShutdownTask(owner));
			owner.context.getMessages().report(e);
		}

		assert owner.running || owner.autoRetry;
	}
}

package app.modbus;

final class EnforceCountUpdateTask
	implements Runnable {

	private ConnectionEnforceCountListener owner;

	EnforceCountUpdateTask(ConnectionEnforceCountListener owner) {

		this.owner = owner;
	}

	/**
	 * The selection is read when the task runs, not when it is created.
	 */
	public void run() {

		// Does nothing when the manager has no slave.
		if (owner.poller.primaryProtocol != null)
			owner.poller.primaryProtocol.setEnforceCountLimit(
			                          (Boolean) owner.selection.getValue());
	}
}

package app.modbus;

final class ApplyFlagTask
	implements Runnable {

	private ExecutorListener owner;

	ApplyFlagTask(ExecutorListener owner) {

		this.owner = owner;
	}

	public void run() {

		// Does nothing when the host has no flag listener.
		if (owner.host.flagListener != null)
			owner.host.flagListener.apply(
			                          (Boolean) owner.flag.getValue());
	}
}

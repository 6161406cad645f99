package app.modbus;

/**
 * Does nothing when no poll listener is set. Otherwise it passes along the callback's current
 * count.
 */
final class PollRunnable implements Runnable {
	private SlaveIdChangeListener holder;

	PollRunnable(SlaveIdChangeListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		if (holder.owner.primaryProtocol != null) {
			int count = ((Integer) holder.callback.getValue()).intValue();
			holder.owner.primaryProtocol.setSlaveId(count);
		}
	}
}

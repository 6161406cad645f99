package app.modbus;

/**
 * Does nothing when there is no slave. Otherwise it passes the current value of the slave id
 * setting on to the slave.
 */
final class SlaveIdUpdateTask implements Runnable {
	private SlaveIdChangeListener holder;

	SlaveIdUpdateTask(SlaveIdChangeListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		if (holder.owner.primaryProtocol != null) {
			// The setting must hold an Integer; a null value fails when it is unboxed.
			int count = ((Integer) holder.callback.getValue()).intValue();
			holder.owner.primaryProtocol.setSlaveId(count);
		}
	}
}

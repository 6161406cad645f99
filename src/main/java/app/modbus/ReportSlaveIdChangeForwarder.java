package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.ThreadGuard;

/**
 * Listener for data changes
 */
final class ReportSlaveIdChangeForwarder implements ChangeListener
{
	/**
	 * The panel registers one instance on both the slave ID field and the compare check box.
	 */
	private ReportSlaveIdPanel owner;

	/**
	 * Construct listener for data changes
	 *
	 * @param owner
	 *            Owner panel
	 */
	ReportSlaveIdChangeForwarder(final ReportSlaveIdPanel owner)
	{
		this.owner = owner;
	}

	/** {@inheritDoc} */
	@Override
	public void stateChanged(final ChangeEvent evt)
	{
		// Must run on the UI thread. The event is forwarded unchanged to the owner panel's
		// listeners.
		ThreadGuard.check();
		owner.listeners.fire(evt);
	}
}

package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.ThreadGuard;

/**
 * Listener to the radix field of the mask write register panel.
 */
final class RadixFieldListener implements ChangeListener
{
	private MaskWriteRegisterPanel owner;

	RadixFieldListener(final MaskWriteRegisterPanel owner)
	{
		this.owner = owner;
	}

	/** {@inheritDoc} */
	@Override
	public void stateChanged(final ChangeEvent evt)
	{
		ThreadGuard.check();
		// Both masks take the radix only on final changes; the event is forwarded either way.
		if (!evt.isAdjusting())
		{
			int radix = ((Integer) owner.radix.getValue()).intValue();
			// Both masks get the same radix, so they always show their values in the same base.
			owner.andMask.setRadix(radix);
			owner.orMask.setRadix(radix);
		}
		// Fired after both masks are updated, so listeners see them in the new radix.
		owner.listeners.fire(evt);
	}
}

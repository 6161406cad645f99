package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;
import event.ThreadGuard;
import uk.co.norrotec.util.ValueType;

/**
 * Pass the selected value type on to the mask fields.
 */
final class MaskTypeChangeListener implements ChangeListener
{
	private MaskWriteRegisterPanel owner;

	MaskTypeChangeListener(final MaskWriteRegisterPanel owner)
	{
		this.owner = owner;
	}

	/** {@inheritDoc} */
	@Override
	public void stateChanged(final ChangeEvent evt)
	{
		// Must run on the guarded thread, because the mask fields are updated directly.
		ThreadGuard.check();
		// A cancelled event leaves the mask radix unchanged, but it is still forwarded below.
		if (!evt.isAdjusting())
		{
			// Both masks take the same radix from the data type field.
			ValueType radix = (ValueType) owner.dataField.getValue();
			owner.andMask.setRadix(radix);
			owner.orMask.setRadix(radix);
		}

		// Forward the event to listeners
		owner.listeners.fire(evt);
	}
}

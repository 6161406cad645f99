package app.modbus;

import java.awt.EventQueue;

import event.ChangeEvent;
import event.ChangeListener;
import help.ui.StatusReporter;

/**
 * Show the result fields in the radix chosen in the status field.
 */
final class ExceptionStatusRadixListener implements ChangeListener
{
	private ReadExceptionStatusPanel owner;
	private StatusReporter errors;
	private boolean readOnly;

	ExceptionStatusRadixListener(final ReadExceptionStatusPanel owner,
		final StatusReporter errors, final boolean readOnly)
	{
		this.owner = owner;
		this.errors = errors;
		this.readOnly = readOnly;
	}

	/** {@inheritDoc} */
	@Override
	public void stateChanged(final ChangeEvent evt)
	{
		// Must run on the event dispatch thread. Error messages are cleared even when the event is
		// cancelled.
		assert (EventQueue.isDispatchThread());

		// Clear any error messages in the user-interface
		errors.clear();

		// A cancelled event leaves the result fields unchanged but is still forwarded. The
		// expected field exists only in read-only mode.
		if (!evt.isAdjusting())
		{
			// Show the result fields in the radix chosen
			int radix = (Integer) owner.statusField.getValue();
			// Example: a radix of 16 shows the result in base 16. In read-only mode the expected
			// field uses the same radix.
			owner.resultField.setRadix(radix);
			if (readOnly)
				owner.expectedResultField.setRadix(radix);
		}

		// Forward the event to listeners
		owner.listeners.fire(evt);
	}
}

/*
 * Keeps the read-write-registers panel's write request sized to the write count, then passes each
 * change event on to that panel's listeners.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class WriteCountChangeListener implements ChangeListener
{
	private ReadWriteRegistersPanel owner;

	WriteCountChangeListener (ReadWriteRegistersPanel owner)
	{
		this.owner = owner;
	} // WriteCountChangeListener

	@Override
	public void stateChanged (ChangeEvent event)
	{
		// While the count is still being adjusted, the request is not resized, but every event is
		// still forwarded below.
		if (!event.isAdjusting ())
		{
			owner.writeRequest.resize (
				((Integer) owner.writeCount.getValue ())
				.intValue ());
		}

		owner.listeners.fire (event);
	} // stateChanged
} // WriteCountChangeListener

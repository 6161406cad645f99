package app.modbus;

import event.ChangeListener;
import event.ValueChangeEvent;

final class WriteCountChangeListener implements ChangeListener
{
	private ReadWriteRegistersPanel owner;

	WriteCountChangeListener (ReadWriteRegistersPanel owner)
	{
		this.owner = owner;
	} // WriteCountChangeListener

	@Override
	public void accept (ValueChangeEvent event)
	{
		// The write count is copied into the write request only once adjustment has ended. Every
		// event, adjusting or not, is still forwarded to listeners.
		if (!event.isAdjusting ())
		{
			owner.writeRequest.resize (
				((Integer) owner.writeCount.getValue ())
				.intValue ());
		}

		owner.listeners.fireEvent (event);
	} // accept
} // WriteCountChangeListener

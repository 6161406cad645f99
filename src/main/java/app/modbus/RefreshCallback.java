package app.modbus;

import events.ChangeListener;
import events.ValueChangeEvent;

/**
 * Refreshes the panel on every change event, including adjusting ones.
 */
final class RefreshCallback implements ChangeListener
{
	private BigValuesPanel owner;

	RefreshCallback (BigValuesPanel owner)
	{
		this.owner = owner;
	} // RefreshCallback

	@Override
	public void accept (ValueChangeEvent event)
	{
		owner.refresh ();
	} // accept
} // RefreshCallback

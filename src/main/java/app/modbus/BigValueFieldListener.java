package app.modbus;

import event.ChangeListener;
import event.ValueChangeEvent;

/**
 * Rechecks the panel for edits on every change event, including adjusting ones.
 */
final class BigValueFieldListener implements ChangeListener
{
	private BigValuesPanel owner;

	BigValueFieldListener (BigValuesPanel owner)
	{
		this.owner = owner;
	} // BigValueFieldListener

	@Override
	public void accept (ValueChangeEvent event)
	{
		owner.setEditable (owner.differsFromSettings ());
	} // accept
} // BigValueFieldListener

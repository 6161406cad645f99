package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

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
	public void stateChanged (ChangeEvent event)
	{
		// Whether the fields differ from the stored settings is passed straight to setEditable.
		owner.setEditable (owner.differsFromSettings ());
	} // stateChanged
} // BigValueFieldListener

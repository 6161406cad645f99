package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Shows the card of the interface type chosen on the interface panel.
 */
final class TypeChangedListener implements ChangeListener
{
	private InterfacePanel owner;

	TypeChangedListener(final InterfacePanel owner)
	{
		this.owner = owner;
	}

	@Override
	public void stateChanged(final ChangeEvent event)
	{
		owner.onTypeChanged();
		owner.setButtonsEnabled(owner.hasChanges());
	}
}

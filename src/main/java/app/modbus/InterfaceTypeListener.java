package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Shows the card of the interface type chosen on the interface panel.
 */
final class InterfaceTypeListener implements ChangeListener
{
	private InterfacePanel owner;

	InterfaceTypeListener(final InterfacePanel owner)
	{
		this.owner = owner;
	}

	@Override
	public void stateChanged(final ChangeEvent event)
	{
		owner.onTypeChanged();
		// Buttons are refreshed after the card switch, so they reflect the newly chosen type.
		owner.setButtonsEnabled(owner.hasChanges());
	}
}

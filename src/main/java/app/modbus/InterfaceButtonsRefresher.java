package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Update the panel's buttons on changes
 */
final class InterfaceButtonsRefresher implements ChangeListener
{
	/**
	 * The panel whose status bar and buttons each change event updates. The event itself is never
	 * inspected.
	 */
	private InterfacePanel owner;

	/**
	 * Construct refresh listener
	 *
	 * @param owner
	 *            Owner panel
	 */
	InterfaceButtonsRefresher(final InterfacePanel owner)
	{
		this.owner = owner;
	}

	/** {@inheritDoc} */
	@Override
	public void stateChanged(final ChangeEvent evt)
	{
		// Clear the status bar
		owner.statusBar.clear();
		// The status bar is cleared on every change. Button states follow whether the panel has
		// changes.
		owner.setButtonsEnabled(owner.hasChanges());
	}
}

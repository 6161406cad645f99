package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Listener on the status bar of the test panel: a new or cleared message may change the page's
 * error state, so the run button is refreshed and the change passed on.
 */
final class StatusChangeListener implements ChangeListener
{
	private TestCommandPanel owner;

	StatusChangeListener (TestCommandPanel owner)
	{
		this.owner = owner;
	} // StatusChangeListener

	@Override
	public void stateChanged (ChangeEvent event)
	{
		// The run button is refreshed before listeners are told, so they see its new state.
		owner.updateRunButton ();
		owner.fireChanged ();
	} // stateChanged
} // StatusChangeListener

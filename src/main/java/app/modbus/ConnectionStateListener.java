package app.modbus;

/**
 * Receives the status flags of the connection on the event thread: keeps
 * them as the window's state, updates the run controls and passes them on
 * to the pages.
 */
final class ConnectionStateListener implements ResultListener
{
	private MainWindow owner;

	ConnectionStateListener(final MainWindow owner)
	{
		this.owner = owner;
	}

	@Override
	public void statusChanged(final FlagSet flags)
	{
		// The state is stored before the controls and the pages read it.
		owner.state = flags;
		// The controls exist only once the window is built.
		if (owner.runButton != null)
		{
			owner.updateRunControls();
		}
		// The pages are notified last, once the state and the run controls are up to date.
		owner.dispatcher.notifyListeners(flags);
	}
}

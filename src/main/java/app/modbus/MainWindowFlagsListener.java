package app.modbus;

/**
 * Listener for flag changes
 */
final class MainWindowFlagsListener implements ResultListener
{
	/**
	 * The window whose state, run controls and selected page follow each flag change.
	 */
	private MainWindow owner;

	/**
	 * Construct listener for flag changes
	 * 
	 * @param owner
	 *            Owner window
	 */
	MainWindowFlagsListener(final MainWindow owner)
	{
		this.owner = owner;
	}

	/** {@inheritDoc} */
	@Override
	public void statusChanged(final FlagSet flags)
	{
		// The flags are stored before menus and toolbar refresh.
		owner.state = flags;
		// Controls are refreshed before dispatching, so listeners see the window already in the
		// new state.
		owner.updateRunControls();
		owner.dispatcher.notifyListeners(flags);
		// Show the command table, if there is one
		if (owner.registerTable != null && owner.state.running && owner.pageTree.getSelectedPage() != owner.registerTable)
		{
			// The table page is selected only while another page is shown.
			owner.pageTree.select("command.table");
		}
	}
}

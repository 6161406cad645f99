package app.modbus;

/**
 * Listener for flag changes
 */
final class DataChangeListener2 implements ResultListener
{
	private MainWindow owner;

	/**
	 * Construct listener for flag changes
	 * 
	 * @param owner
	 *            Owner window
	 */
	DataChangeListener2(final MainWindow owner)
	{
		this.owner = owner;
	}

	/** {@inheritDoc} */
	@Override
	public void onFlagsChanged(final FlagSet flags)
	{
		// The flags are stored before menus and toolbar refresh.
		owner.flags = flags;
		owner.refreshMenus();
		owner.toolbar.update(flags);
		// Show register table, if enabled
		if (owner.tableEnabled && owner.flags.readable && !owner.tableShown)
		{
			// The table is shown and its tab selected only while not already shown, so this
			// happens at most once until hidden.
			owner.showTable(true);
			owner.tabs.select("command.table");
			owner.tableButton.setEnabled(true);
		}
	}
}

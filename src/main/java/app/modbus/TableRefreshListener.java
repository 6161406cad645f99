package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

/**
 * Refresh the table whenever the command model changes
 */
final class TableRefreshListener implements ChangeListener
{
	private CommandTableView owner;

	/**
	 * Construct refresh listener
	 *
	 * @param owner
	 *            Owner table editor
	 */
	TableRefreshListener(final CommandTableView owner)
	{
		this.owner = owner;
	}

	/** {@inheritDoc} */
	@Override
	public void stateChanged(final ChangeEvent evt)
	{
		// Marks every row from 0 to size-1 as updated. For an empty model the last index is -1.
		owner.model.fireTableRowsUpdated(0, owner.commandModel.size() - 1);
	}
}

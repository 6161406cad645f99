package app.modbus;

import java.util.ArrayList;

import event.ChangeEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Send an update whenever the table selection changes
 */
final class TableSelectionListener implements ListSelectionListener
{
	private TableEditorPanel owner;

	/**
	 * Construct table listener
	 *
	 * @param owner
	 *            Owner editor panel
	 */
	TableSelectionListener(final TableEditorPanel owner)
	{
		this.owner = owner;
	}

	/** {@inheritDoc} */
	@Override
	public void valueChanged(final ListSelectionEvent evt)
	{
		// Intermediate events sent while the selection is still being adjusted are ignored.
		if (evt.getValueIsAdjusting())
			return;

		// Fire a change event when the selected index changes
		int row = owner.table.getSelectedRow();
		@SuppressWarnings("unchecked")
		ArrayList<Integer> indexes = (owner.data == null) ? null : owner.data.getIds();
		// The view row is mapped through indexes to a command index. No selection gives -1.
		int index = (row < 0) ? -1 : indexes.get(row);
		// Fires only when the index actually changes, so re-selecting the same command sends
		// nothing.
		if (index != owner.selectedIndex)
		{
			owner.selectedIndex = index;
			owner.listeners.fire(new ChangeEvent(this));
		}
	}
}

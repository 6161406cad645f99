package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

/**
 * Get user confirmation before deleting command
 */
final class DeleteCommandAction implements ActionListener
{
	private CommandTableView owner;
	private Action confirmAction;

	/**
	 * Construct delete action
	 *
	 * @param owner
	 *            Owner table
	 * @param confirmAction
	 *            What to do when confirmed
	 */
	DeleteCommandAction(final CommandTableView owner, final Action confirmAction)
	{
		this.owner = owner;
		this.confirmAction = confirmAction;
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(final ActionEvent evt)
	{
		ModbusCommand command = (ModbusCommand) owner.selectionModel.getSelection();
		// With nothing selected, no confirmation is shown.
		if (command == null)
			return;

		// Mark the table busy
		owner.busy = true;

		// Wait for confirmation
		owner.commandBar.clear();
		// Deletion happens only if confirmAction runs; cancelling uses the owner's cancelAction.
		// busy is set before updateButtonStates so the buttons reflect the pending confirmation.
		owner.commandBar.confirm("Delete selected commands?",
			confirmAction, owner.cancelAction);
		owner.updateButtonStates();
	}
}

package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Cancel of the delete and move prompts of the command table: the prompt goes and nothing
 * changes.
 */
final class CommandTableCancelAction extends AbstractAction {
	private CommandTableView owner;

	CommandTableCancelAction(CommandTableView owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.commandBar.clear();
		// Clearing both flags re-enables the buttons that updateButtonStates gates on them.
		owner.busy = false;
		owner.moveArmed = false;
		owner.updateButtonStates();
	}
}

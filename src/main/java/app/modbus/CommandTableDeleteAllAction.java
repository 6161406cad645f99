/*
 * Swing action that empties the command table view. It clears the command bar and the command
 * model, clears the busy flag, and then refreshes the button states from that cleared state.
 */
package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CommandTableDeleteAllAction extends AbstractAction {
	private CommandTableView owner;
	
	
	CommandTableDeleteAllAction(CommandTableView owner, String name) {
		super(name);
		this.owner = owner;
	}
	
	//
	// Implement AbstractAction
	//
	public void actionPerformed(ActionEvent e) {
		owner.commandBar.clear();
		owner.commandModel.clear();
		owner.busy = false;
		owner.updateButtonStates();
	}
}

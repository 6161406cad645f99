/*
 * Removes every command selected in the table view from its command model, clearing the command
 * bar first, then clears the view's busy flag and refreshes its buttons.
 */
package app.modbus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CommandTableDeleteAction
	extends AbstractAction
{

	private CommandTableView panel;

	CommandTableDeleteAction(CommandTableView panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		panel.commandBar.clear();
		ModbusCommand[] selected = panel.getSelectedCommands();
		for (int i = 0; i < selected.length; ++i) {
			panel.commandModel.remove(selected[i]);
		}
		panel.busy = false;
		panel.updateButtonStates();
	}

}

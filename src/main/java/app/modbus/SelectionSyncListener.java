/*
 * Keeps the command table's row selection matching the selection model. The selected command's
 * index in the command model is -1 when nothing is selected or the command is absent. If that
 * index differs from the table's selected row, the row is deselected, or the new index is selected
 * and scrolled into view.
 */
package app.modbus;

import event.ChangeEvent;
import event.ChangeListener;

final class SelectionSyncListener implements ChangeListener {

	private CommandTableView owner;
	/* Constructors */
	SelectionSyncListener(final CommandTableView owner) {
		this.owner = owner;
	}

	/* Methods */

	@Override public void stateChanged(final ChangeEvent event) {
		ModbusCommand command;
		int modelIndex;
		int tableIndex;

		command = (ModbusCommand)owner.selectionModel.getValue();
		modelIndex = command == null ? -1 : owner.commandModel
				.indexOf(command);
		tableIndex = owner.table.getSelectedRow();
		if (modelIndex != tableIndex) {
			if (modelIndex < 0)
				owner.table.getSelectionModel().removeSelectionInterval(tableIndex,
						tableIndex);
			else {
				owner.table.getSelectionModel().setSelectionInterval(modelIndex,
						modelIndex);
				owner.table.scrollRectToVisible(owner.table.getCellRect(
						modelIndex, 0, true));
			}
		}
		// Delete and Move follow the selection.
		owner.updateButtonStates();
	}
}

/*
 * Nothing happens unless a command is selected and both the active editor and the name field pass
 * their checks.
 */
package app.modbus;

import event.EdtGuard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Apply button action: replaces the selected command with one built from the editor under
 * the entered name.
 *
 */
final class UpdateCommandAction
	implements ActionListener {

	private EditCommandPanel owner;

	UpdateCommandAction(EditCommandPanel owner) {

		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {

		ModbusCommand command;
		String name;

		EdtGuard.check();
		if (owner.currentCommand == null)
			return;
		if (! owner.activeEditor.isValid()) {
			return;
		}
		if (! owner.nameField.checkValue()) {
			return;
		}
		name = owner.nameField.getText();
		if (name.equals("")) {
			owner.editor.showError("Name missing");
		} else {
			// A name held by a different command is rejected, while keeping the current command's
			// own name is allowed, so a command can be updated in place.
			command = owner.selectorModel.findByName(name);
			if ((command != null) &&
					(command != owner.currentCommand)) {
				owner.editor.showError(
					"Command '" + name + "' is already defined"
					);
			} else {
				command = owner.activeEditor.buildCommand(name);
				// The new command becomes current, so a later apply replaces it and not the old
				// object; the editor is then cleared and the buttons refreshed for the name.
				owner.selectorModel.replace(owner.currentCommand, command);
				owner.currentCommand = command;
				owner.editor.clear();
				owner.updateButtonsForName();
			}
		}
	}
}

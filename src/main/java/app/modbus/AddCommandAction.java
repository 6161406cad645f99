/*
 * Adds a new command from the define-command form. It checks the current command form and the name
 * field, rejects an empty name or one the registry already holds with a form error, then builds
 * the command, adds it and makes it the registry's selection.
 */
package app.modbus;

import event.EdtGuard;
import help.ui.NameField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddCommandAction
	implements ActionListener {

	private DefineCommandPanel owner;
	private NameField nameField;
	private CommandList registry;

	AddCommandAction(DefineCommandPanel owner,
			NameField nameField, CommandList registry) {

		this.owner = owner;
		this.nameField = nameField;
		this.registry = registry;
	}

	public void actionPerformed(ActionEvent event) {

		String name;
		ModbusCommand selection;
		ModbusCommand command;
		boolean valid;

		EdtGuard.check();
		valid = owner.currentCommand.isValid();
		if (! valid)
			return;
		valid = nameField.checkValue();
		if (! valid)
			return;
		name = nameField.getText();
		if (name.equals(""))
			owner.commandForm.showError("Name missing");
		else {
			selection = registry.findByName(name);
			if (selection != null)
				owner.commandForm.showError(
						"Command '" + name + "' is already defined"
						);
			else {
				// Once the command is added and selected, the name field is cleared and the add
				// button disabled, leaving the form ready for another name.
				command = owner.currentCommand.buildCommand(name);
				registry.add(command);
				registry.getSelection().setValue(command);
				nameField.setText("");
				owner.addButton.setEnabled(false);
			}
		}
	}
}

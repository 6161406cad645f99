/*
 * Validates a command name typed in the edit panel, refreshing the panel's buttons before any
 * check.
 */
package app.modbus;

import help.ui.Validator;

final class NameValidator implements Validator {
	private EditCommandPanel owner;

	NameValidator(EditCommandPanel owner) {
this.owner = owner;
	}

	public final String validateName(String candidate, boolean last) {
		owner.updateButtons(false, candidate);
		// When last is set, the candidate is accepted unchecked. Otherwise an empty name, or the
		// name of another existing command, shows an error and returns null, while the command
		// being edited may keep its own name.
		if (last) {
			owner.editor.clearError();
			return candidate;
		} else if (candidate.equals("")) {
			owner.editor.showError("Name missing");
			return null;
		} else {
			ModbusCommand other;

			if ((other = owner.selectorModel.findByName(
					candidate)) != null
					&& other != owner.currentCommand) {
				owner.editor.showError("Command '"
						+ candidate
						+ "' is already defined");
				return null;
			}
			return candidate;
		}
	}
}

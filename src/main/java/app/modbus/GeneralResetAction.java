package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Reset button of the general settings panel: copies the stored
 * settings back into the fields.
 */
final class GeneralResetAction implements ActionListener {
	private GeneralSettingsPanel owner;

	GeneralResetAction(GeneralSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Reloading overwrites any unsaved edits in the fields without asking; nothing is
		// validated first.
		owner.loadSettings();
	}
}

/*
 * Saves the general settings panel's settings whenever the action it is registered on fires.
 */
package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GeneralSettingsApplyListener implements ActionListener {
	private GeneralSettingsPanel owner;

	GeneralSettingsApplyListener(GeneralSettingsPanel n) {
		owner = n;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.saveSettings();
	}
}

package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the settings only when the panel reports it is ready. Otherwise the action is ignored.
 */
final class GeneralApplyAction implements ActionListener
{
	private GeneralSettingsPanel owner;

	GeneralApplyAction (GeneralSettingsPanel owner)
	{
		this.owner = owner;
	} // GeneralApplyAction

	@Override
	public void actionPerformed (ActionEvent event)
	{
		// Validity is checked on each click, so invalid field contents never reach saveSettings
		// through this action.
		if (owner.isValid ())
		{
			owner.saveSettings ();
		}
	} // actionPerformed
} // GeneralApplyAction

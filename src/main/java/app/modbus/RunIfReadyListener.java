package app.modbus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the settings only when the panel reports it is ready. Otherwise the action is ignored.
 */
final class RunIfReadyListener implements ActionListener
{
	private GeneralSettingsPanel owner;

	RunIfReadyListener (GeneralSettingsPanel owner)
	{
		this.owner = owner;
	} // RunIfReadyListener

	@Override
	public void actionPerformed (ActionEvent event)
	{
		if (owner.isReady ())
		{
			owner.apply ();
		}
	} // actionPerformed
} // RunIfReadyListener
